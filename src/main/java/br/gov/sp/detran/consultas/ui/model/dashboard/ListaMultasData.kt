/*
 * One primary resource with type, id and attributes, plus a relationships value typed only as Any.
 */
package br.gov.sp.detran.consultas.ui.model.dashboard

data class ListaMultasData(
    val type: String,
    val id: String,
    val attributes: ListaMultasDataAttributes,
    val relationships: Any
)
