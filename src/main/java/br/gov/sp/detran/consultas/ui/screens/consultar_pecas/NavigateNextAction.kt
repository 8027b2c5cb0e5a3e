/*
 * Passes the current tag to onNavigateToNext, and does nothing while the tag is null.
 */
package br.gov.sp.detran.consultas.ui.screens.consultar_pecas

import androidx.compose.runtime.MutableState

private class NavigateNextAction(
    private val tag: MutableState<String?>,
    private val onNavigateToNext: (String) -> Unit
) : () -> Unit {
    override fun invoke() {
        tag.value?.let { onNavigateToNext(it) }
    }
}
