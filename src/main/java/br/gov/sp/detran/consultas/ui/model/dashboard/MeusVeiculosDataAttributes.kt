/*
 * Immutable pair of string attributes, nome and cpf, for the primary resource.
 */
package br.gov.sp.detran.consultas.ui.model.dashboard

data class MeusVeiculosDataAttributes(
    val nome: String,
    val cpf: String
)
