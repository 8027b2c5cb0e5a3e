/*
 * Immutable holder of three string attributes for one included vehicle resource.
 */
package br.gov.sp.detran.consultas.ui.model.dashboard

data class MeusVeiculosIncludedAttributes(
    val placa: String,
    val renavam: String,
    val modelo: String
)
