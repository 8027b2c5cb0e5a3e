/*
 * Holds every QR code field, dates and state included, as an unparsed string.
 */
package br.gov.sp.detran.consultas.ui.model.pagamentos

data class QrCodeAttributes(
    val idSolServico: String,
    val idQRCode: String,
    val qrCode: String,
    val dataExpiracaoQRCode: String,
    val estadoQRCode: String,
    val idPagamentoQRCode: String,
    val dataPagamentoQRCode: String
)
