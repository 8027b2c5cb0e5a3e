package br.gov.sp.detran.consultas

import androidx.compose.runtime.State

import br.gov.sp.detran.consultas.ui.states.ConfigUiState

/**
 * A callback visible only in this file that opens the store through the activity; versionControl
 * is read from the config state when invoked, not when built.
 */
private class OpenPlayStoreAction(
    private val activity: MainActivity,
    private val configState: State<ConfigUiState>
) : () -> Unit {
    override fun invoke() {
        activity.openPlayStore(configState.value.versionControl)
    }
}
