/*
 * Immutable screen state for a Pix payment, holding the QR code data, its Bitmap image, a loading
 * flag and an optional error, all null or false by default.
 */
package br.gov.sp.detran.consultas.ui.states.consultar_veiculos

import android.graphics.Bitmap
import br.gov.sp.detran.consultas.ui.model.ExceptionError
import br.gov.sp.detran.consultas.ui.model.pagamentos.QrCode

data class PagamentoPixUiState(
    val qrCodeData: QrCode? = null,
    val qrCode: Bitmap? = null,
    val isLoadingScreen: Boolean = false,
    val exceptionError: ExceptionError? = null,
)
