/*
 * Resource identifier whose type and id name the linked cnh resource without carrying its
 * attributes.
 */
package br.gov.sp.detran.consultas.ui.model.dashboard

data class DetalhesPontuacaoCNHDataRelationshipsCNHData(
        val type: String,
        val id: String
)
