/*
 * Immutable screen state for a Pix payment: the payment data, a Bitmap image of the QR code, a
 * status string, a loading flag and an optional error, all null or false by default.
 */
package br.gov.sp.detran.consultas.ui.states.consultar_veiculos

import android.graphics.Bitmap
import br.gov.sp.detran.consultas.ui.model.ExceptionError
import br.gov.sp.detran.consultas.ui.model.consultar_veiculos.QRCode

data class PagamentoPixCertidaoUiState(
    val payment: QRCode? = null,
    val QRCode: Bitmap? = null,
    val qrCodeEstado: String? = null,
    val isLoadingScreen: Boolean = false,
    val exceptionError: ExceptionError? = null,
)
