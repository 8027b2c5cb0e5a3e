/*
 * Reacts to each onboarding flag value. False sends the user to the transfer onboarding screen.
 * True starts mirroring the stored access count into the shared state and may increment it.
 */
package br.gov.sp.detran.consultas.ui.screens.transferencia

import android.content.Context

import androidx.compose.runtime.MutableState
import androidx.navigation.NavController

import br.gov.sp.detran.consultas.ui.navigation.navigateToOnboardingTransferencia

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch

/**
 * FlowCollector for onboarding completion status.
 */
internal class OnboardingCollector(
    private val navController: NavController,
    private val scope: CoroutineScope,
    private val context: Context,
    private val accessCount: MutableState<Int>
) : FlowCollector<Boolean> {
    override suspend fun emit(value: Boolean) {
        // false means onboarding is not done, so nothing is counted.
        if (!value) {
            navController.navigateToOnboardingTransferencia()
        } else {
            scope.launch { collectAccessCount(context, accessCount) }
            // Reads the state as it is now, since the collection just launched may not have
            // delivered yet; counts 0 and 1 trigger an increment, 2 or more do not.
            if (accessCount.value < 2) {
                scope.launch { incrementAccess(context) }
            }
        }
    }
}
