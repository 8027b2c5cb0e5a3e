/*
 * Describes one included resource by type and id, with DebitosPendentesIncludedAttributes holding
 * its details.
 */
package br.gov.sp.detran.consultas.ui.model.dashboard

data class DebitosPendentesIncluded(
    val type: String,
    val id: String,
    val attributes: DebitosPendentesIncludedAttributes
)
