/*
 * Plain value holder that pairs display strings with an Int image resource and a Boolean flag.
 */
package br.gov.sp.detran.consultas.ui.model

data class VeiculosComDebitos(
    val marca: String,
    val modelo: String,
    val imageResource: Int,
    val total: String,
    val debitos: Boolean
)
