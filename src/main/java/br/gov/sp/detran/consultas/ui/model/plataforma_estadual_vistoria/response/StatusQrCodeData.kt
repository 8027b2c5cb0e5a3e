/*
 * Pairs a process string with a StatusQrCodeBody, the same shape as GerarCobrancaData.
 */
package br.gov.sp.detran.consultas.ui.model.plataforma_estadual_vistoria.response

data class StatusQrCodeData (
    val process: String,
    val body: StatusQrCodeBody
)
