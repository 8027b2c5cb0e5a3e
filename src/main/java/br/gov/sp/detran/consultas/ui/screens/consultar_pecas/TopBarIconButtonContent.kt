/*
 * Draws an info icon button inside a row scope. Clicking it runs a ShowModalInfoAction, which sets
 * the shared modal flag to true.
 */
package br.gov.sp.detran.consultas.ui.screens.consultar_pecas

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Info
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember

private class TopBarIconButtonContent(
    private val isModalInfoShow: MutableState<Boolean>
) {
    @Composable
    fun RowScope.TopBarIconButton() {
        // remember creates the action once for this composition slot and takes no key, so it stays
        // bound to the state object seen at first composition.
        IconButton(
            onClick = remember { ShowModalInfoAction(isModalInfoShow) }
        ) {
            // The contentDescription gives accessibility services a label for the icon.
            Icon(
                imageVector = Icons.Default.Info,
                contentDescription = "Info",
            )
        }
    }
}
