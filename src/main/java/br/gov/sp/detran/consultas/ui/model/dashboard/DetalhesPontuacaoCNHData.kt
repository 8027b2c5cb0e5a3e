/*
 * One JSON:API resource object, with its type, id, nome and cpf attributes, and a link to its cnh.
 */
package br.gov.sp.detran.consultas.ui.model.dashboard

data class DetalhesPontuacaoCNHData(
        val type: String,
        val id: String,
        val attributes: DetalhesPontuacaoCNHDataAttributes,
        val relationships: DetalhesPontuacaoCNHDataRelationships
)
