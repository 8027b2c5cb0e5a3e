/*
 * Holds the result of a QR code status check with a numeric, mutable state, and is Serializable.
 * formatDataPagamento converts the payment time from UTC to local and then to display text.
 */
package br.gov.sp.detran.consultas.ui.model.transferencia

import br.gov.sp.detran.consultas.ui.util.Utils

import java.io.Serializable

data class QrCodePixCheck(
    val idQRCode: String?,
    val qrCode: String?,
    var estadoQRCode: Int,
    val idPagamentoQRCode: String?,
    val dataPagamentoQRCode: String?,
    val dataExpiracaoQRCode: String?
) : Serializable {
    fun formatDataPagamento(): String {
        var date = ""
        // A null or empty payment time, or any exception during conversion, leaves the result as
        // an empty string.
        if (dataPagamentoQRCode?.isNotEmpty() == true) {
            try {
                date = Utils.converterData(Utils.convertUtcToLocal(dataPagamentoQRCode))
            } catch (x: Exception) {
            }
        }

        return date
    }
}
