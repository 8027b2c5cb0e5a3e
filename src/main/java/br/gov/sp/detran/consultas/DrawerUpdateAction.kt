/*
 * Wraps a coroutine scope and drawer state as a no-argument callback that hands both to
 * handleUpdateDrawerState each time it is invoked.
 */
package br.gov.sp.detran.consultas

import androidx.compose.material3.DrawerState

import kotlinx.coroutines.CoroutineScope

internal class DrawerUpdateAction(
    private val scope: CoroutineScope,
    private val drawerState: DrawerState
) : () -> Unit {
    override fun invoke() {
        handleUpdateDrawerState(scope, drawerState)
    }
}
