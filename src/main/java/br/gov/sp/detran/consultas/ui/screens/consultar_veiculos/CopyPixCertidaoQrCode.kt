/*
 * Forwards the scope, the boolean state, the clipboard and the dados string from the certidão
 * QRCode's attributes to handleCopyQRCode, adding no logic of its own.
 */
package br.gov.sp.detran.consultas.ui.screens.consultar_veiculos

import androidx.compose.runtime.MutableState
import androidx.compose.ui.platform.Clipboard

import br.gov.sp.detran.consultas.ui.model.consultar_veiculos.QRCode

import kotlinx.coroutines.CoroutineScope

private suspend fun copyPixCertidaoQrCode(
    scope: CoroutineScope,
    state: MutableState<Boolean>,
    clipboard: Clipboard,
    payment: QRCode,
) {
    handleCopyQRCode(scope, state, clipboard, payment.attributes.dados)
}
