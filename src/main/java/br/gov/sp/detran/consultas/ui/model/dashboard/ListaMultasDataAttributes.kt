/*
 * Attributes of a ListaMultasData entry, holding the nome and cpf strings.
 */
package br.gov.sp.detran.consultas.ui.model.dashboard

data class ListaMultasDataAttributes(
    val nome: String,
    val cpf: String
)
