/*
 * Resource with type, id and typed attributes, but relationships left untyped as Any.
 */
package br.gov.sp.detran.consultas.ui.model.dashboard

data class MeusVeiculosData(
    val type: String,
    val id: String,
    val attributes: MeusVeiculosDataAttributes,
    val relationships: Any
)
