/*
 * Pairs an id with a status kept as a plain String, not StatusQrCode, so any text fits.
 */
package br.gov.sp.detran.consultas.ui.model.plataforma_estadual_vistoria.response

data class StatusQrCodeBody (
    val id: String,
    val status: String
)
