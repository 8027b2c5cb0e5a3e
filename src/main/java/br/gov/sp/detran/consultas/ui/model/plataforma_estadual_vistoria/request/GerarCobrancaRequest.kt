/*
 * Carries only the correlation ID needed to request charge generation.
 */
package br.gov.sp.detran.consultas.ui.model.plataforma_estadual_vistoria.request

data class GerarCobrancaRequest(
    val correlationID: String,
)
