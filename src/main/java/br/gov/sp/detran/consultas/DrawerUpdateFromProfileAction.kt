/*
 * A callback visible only inside this file that passes its coroutine scope and drawer state to
 * handleUpdateDrawerState on each invoke.
 */
package br.gov.sp.detran.consultas

import androidx.compose.material3.DrawerState

import kotlinx.coroutines.CoroutineScope

private class DrawerUpdateFromProfileAction(
    private val scope: CoroutineScope,
    private val drawerState: DrawerState
) : () -> Unit {
    override fun invoke() {
        handleUpdateDrawerState(scope, drawerState)
    }
}
