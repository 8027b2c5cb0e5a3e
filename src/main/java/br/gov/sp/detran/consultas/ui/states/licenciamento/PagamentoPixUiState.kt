/*
 * Immutable state for a Pix payment screen: payment data, its rendered QR image, a paid flag, a
 * loading flag and an optional error.
 */
package br.gov.sp.detran.consultas.ui.states.licenciamento

import android.graphics.Bitmap

import br.gov.sp.detran.consultas.ui.model.ExceptionError
import br.gov.sp.detran.consultas.ui.model.licenciamento.QRCode

data class PagamentoPixUiState(
    val payment: QRCode? = null,
    val qrCode: Bitmap? = null,
    val isPaid: Boolean = false,
    val isLoadingScreen: Boolean = false,
    val exceptionError: ExceptionError? = null,
)
