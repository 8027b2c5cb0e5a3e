/*
 * Holds a generated Pix QR code with its ids, state and dates, all kept as strings.
 * formatDataExpiracao reformats the expiry date for display and returns an empty string when the
 * date is empty or formatting throws.
 */
package br.gov.sp.detran.consultas.ui.model.transferencia

import br.gov.sp.detran.consultas.ui.util.Utils

data class QrCodePix(
    val idQRCode: String,
    val qrCode: String,
    val dataExpiracaoQRCode: String,
    val estadoQRCode: String,
    val idPagamentoQRCode: String,
    val dataPagamentoQRCode: String
) {

    fun formatDataExpiracao(): String {
        var date = ""
        if (dataExpiracaoQRCode.isNotEmpty()) {
            try {
                date =
                    Utils.formatDatas(dataExpiracaoQRCode, "yyyy-MM-dd HH:mm:ss", "dd/MM/yyyy HH:mm")
            } catch (x: Exception) {
            }
        }

        return date
    }
}
