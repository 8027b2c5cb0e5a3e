/*
 * Pairs a process string with its GerarCobrancaPaymentData payload, nested under
 * GerarCobrancaResult.data.
 */
package br.gov.sp.detran.consultas.ui.model.plataforma_estadual_vistoria.response

data class GerarCobrancaData(
    val process: String,
    val data: GerarCobrancaPaymentData
)
