/*
 * One included resource in the multas list response, with type, id and
 * ListaMultasIncludedAttributes.
 */
package br.gov.sp.detran.consultas.ui.model.dashboard

data class ListaMultasIncluded(
    val type: String,
    val id: String,
    val attributes: ListaMultasIncludedAttributes,
)
