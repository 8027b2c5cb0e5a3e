package br.gov.sp.detran.consultas.ui.screens.licenciamento

import android.content.ClipData

import androidx.compose.runtime.MutableState
import androidx.compose.ui.platform.Clipboard
import androidx.compose.ui.platform.toClipEntry

import br.gov.sp.detran.consultas.ui.model.licenciamento.QRCode

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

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

/**
 * Shows the success banner, copies the code, and hides the banner after 5 seconds. The clipboard
 * write runs in its own coroutine, so the 5-second delay does not wait for it.
 */
private suspend fun handleCopyQRCode(
    scope: CoroutineScope,
    isShowToastClipBoard: MutableState<Boolean>,
    clipboard: Clipboard,
    text: String?
) {
    isShowToastClipBoard.value = true
    val clipData = ClipData.newPlainText("label", text)
    scope.launch {
        clipboard.setClipEntry(clipData.toClipEntry())
    }

    delay(5000)
    isShowToastClipBoard.value = false
}
