/*
 * Immutable holder of five string attributes for one included fine entry.
 */
package br.gov.sp.detran.consultas.ui.model.dashboard

data class ListaMultasIncludedAttributes(
    val placa: String,
    val renavam: String,
    val infracao: String,
    val valor: String,
    val pontuacaoAtribuida: String
)
