/*
 * Groups marca, modelo and placa as three required non-null strings.
 */
package br.gov.sp.detran.consultas.ui.model

data class MeusVeiculos(
    val marca: String,
    val modelo: String,
    val placa: String
)
