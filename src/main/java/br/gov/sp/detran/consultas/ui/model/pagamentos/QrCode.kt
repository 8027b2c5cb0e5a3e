/*
 * Wraps one QR code resource with its type, id and attributes.
 */
package br.gov.sp.detran.consultas.ui.model.pagamentos

data class QrCode(
    val type: String,
    val id: String,
    val attributes: QrCodeAttributes
)
