/*
 * Relationships block that holds exactly one required relationship, named cnh, which wraps its
 * resource linkage.
 */
package br.gov.sp.detran.consultas.ui.model.dashboard

data class DetalhesPontuacaoCNHDataRelationships(val cnh: DetalhesPontuacaoCNHDataRelationshipsCNH)
