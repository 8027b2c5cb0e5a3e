package br.gov.sp.detran.consultas.ui.screens.licenciamento

import androidx.compose.runtime.MutableState
import androidx.compose.ui.platform.Clipboard

import br.gov.sp.detran.consultas.ui.model.licenciamento.QRCode

import kotlinx.coroutines.CoroutineScope

/**
 * Passes only payment's qrCode field to handleCopyQRCode, with the other arguments unchanged.
 */
suspend fun copyQrCodeToClipboard(
    payment: QRCode,
    scope: CoroutineScope,
    isShowToastClipBoard: MutableState<Boolean>,
    clipboard: Clipboard
) {
    handleCopyQRCode(scope, isShowToastClipBoard, clipboard, payment.qrCode)
}
