/*
 * Holds a payment QR code with its ids, state and timestamps, and formats the expiry timestamp as
 * day/month/year hour:minute.
 */
package br.gov.sp.detran.consultas.ui.model.licenciamento

import br.gov.sp.detran.consultas.ui.util.Utils

import java.io.Serializable

data class QRCode(
    val idQRCode: String,
    val qrCode: String,
    val dataExpiracaoQRCode: String,
    val estadoQRCode: String,
    val idPagamentoQRCode: String,
    val dataPagamentoQRCode: String) : Serializable {

    fun formatDataExpiracao(): String {
        return if (dataExpiracaoQRCode.isNotEmpty()) {
            // A timestamp that does not match the input pattern, or any other formatter exception,
            // yields an empty string, and seconds are dropped from the output.
            try {
                Utils.formatDatas(dataExpiracaoQRCode, "yyyy-MM-dd HH:mm:ss", "dd/MM/yyyy HH:mm")
            } catch (e: Exception) { "" }
        } else { "" }
    }
}
