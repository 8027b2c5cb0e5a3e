/*
 * Pairs a type and id with a typed DebitoIncludedAttributes payload.
 */
package br.gov.sp.detran.consultas.ui.model.pagamentos

data class DebitoIncluded(
    val type: String,
    val id: String,
    val attributes: DebitoIncludedAttributes
)
