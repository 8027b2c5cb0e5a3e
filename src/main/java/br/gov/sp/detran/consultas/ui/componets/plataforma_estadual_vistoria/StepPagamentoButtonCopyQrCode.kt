/*
 * Copies the EMV code from the response's cobranca to the clipboard through handleCopyQRCode,
 * handing over the visibility callback, coroutine scope and clipboard unchanged.
 */
package br.gov.sp.detran.consultas.ui.componets.plataforma_estadual_vistoria

import androidx.compose.ui.platform.Clipboard

import br.gov.sp.detran.consultas.ui.states.plataforma_estadual_vistoria.PagarVistoriaVeicularUiState

import kotlinx.coroutines.CoroutineScope

internal suspend fun stepPagamentoButtonCopyQrCode(
    state: PagarVistoriaVeicularUiState,
    onAction: (visible: Boolean) -> Unit,
    scope: CoroutineScope,
    clipboard: Clipboard
) {
    val cobranca = state.response.cobranca
    // When the response has no cobranca, nothing is copied and onAction is not called from here.
    cobranca?.let {
        val emvCode = it.result.data.data.emv
        handleCopyQRCode(
            onAction = onAction,
            scope = scope,
            clipboard = clipboard,
            qrCode = emvCode
        )

    }
}
