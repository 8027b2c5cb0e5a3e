package br.gov.sp.detran.consultas.ui.screens.transferencia.pagamento

import androidx.compose.runtime.MutableState

import kotlinx.coroutines.delay

/**
 * Volta o estado de copiado para false após 2s.
 */
private suspend fun resetCopiedState(isCopied: MutableState<Boolean>) {
    delay(2000)
    // Skipped if the coroutine is cancelled during the delay, leaving isCopied true.
    isCopied.value = false
}
