/*
 * Carries a referenced resource's type and id together with its attribute values.
 */
package br.gov.sp.detran.consultas.ui.model.pagamentos.request

data class GenerateQrCodeIncluded(
    val type: String,
    val id: String,
    val attributes: GenerateQrCodeIncludedAttributes
)
