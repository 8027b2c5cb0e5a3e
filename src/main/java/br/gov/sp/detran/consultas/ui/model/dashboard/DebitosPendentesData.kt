/*
 * Holds one resource identified by type and id, with typed attributes and untyped relationships.
 */
package br.gov.sp.detran.consultas.ui.model.dashboard

data class DebitosPendentesData(
    val type: String,
    val id: String,
    val attributes: DebitosPendentesDataAttributes,
    val relationships: Any
)
