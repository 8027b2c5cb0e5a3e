/*
 * Relationship object whose data names a single linked resource, not a list.
 */
package br.gov.sp.detran.consultas.ui.model.dashboard

data class DetalhesPontuacaoCNHDataRelationshipsCNH(val data: DetalhesPontuacaoCNHDataRelationshipsCNHData)
