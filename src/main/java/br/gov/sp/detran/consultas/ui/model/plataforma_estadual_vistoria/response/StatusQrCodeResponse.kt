/*
 * Wraps one StatusQrCodeResult under result, like the other Response classes here.
 */
package br.gov.sp.detran.consultas.ui.model.plataforma_estadual_vistoria.response

data class StatusQrCodeResponse (
    val result: StatusQrCodeResult
)
