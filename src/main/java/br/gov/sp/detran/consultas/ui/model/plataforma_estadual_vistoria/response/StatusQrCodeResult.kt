/*
 * Wraps a StatusQrCodeData payload with a success flag, message and correlation id.
 */
package br.gov.sp.detran.consultas.ui.model.plataforma_estadual_vistoria.response

data class StatusQrCodeResult(
    val success: Boolean,
    val message: String,
    val correlationId: String,
    val data: StatusQrCodeData
)
