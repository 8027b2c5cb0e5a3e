/*
 * Included resource entry: type and id strings plus its typed attributes object.
 */
package br.gov.sp.detran.consultas.ui.model.dashboard

data class MeusVeiculosIncluded(
    val type: String,
    val id: String,
    val attributes: MeusVeiculosIncludedAttributes
)
