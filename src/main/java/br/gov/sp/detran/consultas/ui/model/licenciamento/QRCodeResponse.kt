/*
 * Carries a single QRCode as the result of a response extending BasicResponse.
 */
package br.gov.sp.detran.consultas.ui.model.licenciamento

data class QRCodeResponse(val result: QRCode) : BasicResponse()
