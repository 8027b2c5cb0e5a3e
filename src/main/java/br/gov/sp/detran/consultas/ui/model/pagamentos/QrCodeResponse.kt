/*
 * Types the included items as QrCode resources while data stays untyped as Any.
 */
package br.gov.sp.detran.consultas.ui.model.pagamentos

data class QrCodeResponse(
    val data: Any,
    val jsonapi: JsonAPI,
    val links: Links,
    val included: List<QrCode>
)
