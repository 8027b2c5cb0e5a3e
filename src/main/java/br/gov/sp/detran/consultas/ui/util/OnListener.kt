/*
 * Single-method callback that receives one value of type T.
 */
package br.gov.sp.detran.consultas.ui.util

interface OnListener<T> {
    fun on(t: T)
}
