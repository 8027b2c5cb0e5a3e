/*
 * Wraps one record as a type, id and attributes triple, following the JSON:API resource layout.
 */
package br.gov.sp.detran.consultas.ui.model.dashboard

data class MultaData(
    val type: String,
    val id: String,
    val attributes: MultaDataAttributes
)
