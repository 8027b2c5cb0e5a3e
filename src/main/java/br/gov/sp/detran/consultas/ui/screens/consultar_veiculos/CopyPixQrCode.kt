/*
 * Passes the scope, the boolean state, the clipboard and the qrCode field of the payments QrCode's
 * attributes to handleCopyQRCode, with nothing else done here.
 */
package br.gov.sp.detran.consultas.ui.screens.consultar_veiculos

import androidx.compose.runtime.MutableState
import androidx.compose.ui.platform.Clipboard

import br.gov.sp.detran.consultas.ui.model.pagamentos.QrCode

import kotlinx.coroutines.CoroutineScope

private suspend fun copyPixQrCode(
    scope: CoroutineScope,
    state: MutableState<Boolean>,
    clipboard: Clipboard,
    qrCodeData: QrCode,
) {
    handleCopyQRCode(scope, state, clipboard, qrCodeData.attributes.qrCode)
}
