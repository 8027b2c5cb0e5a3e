/*
 * Decides from stored preferences whether to open onboarding or record this visit. Once onboarding
 * is complete, it mirrors the stored access count into shared Compose state and launches an
 * increment while that state is below 2.
 */
package br.gov.sp.detran.consultas.ui.screens.consultar_pecas

import android.content.Context
import androidx.compose.runtime.MutableState
import br.gov.sp.detran.consultas.ui.util.AccessPreferencesConsultarPecas
import br.gov.sp.detran.consultas.ui.util.OnboardingPreferencesConsultarPecas
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

private class CollectOnboardingRoutine(
    private val context: Context,
    private val onNavigateToOnboarding: () -> Unit,
    private val scope: CoroutineScope,
    private val accessCount: MutableState<Int>
) {
    /**
     * Suspends as long as the onboarding flow keeps emitting, and each emitted value either
     * navigates away or runs the counting branch.
     */
    suspend fun collect() {
        // Verifica o onboarding
        OnboardingPreferencesConsultarPecas.isOnboardingCompleted(context).collect { completed ->
            if (!completed) {
                onNavigateToOnboarding()
            } else {
                // Carrega o contador de acessos atual
                scope.launch {
                    AccessPreferencesConsultarPecas.getAccessCount(context).collect {
                        accessCount.value = it
                    }
                }

                //Incrementa o contador para contar este acesso
                if (accessCount.value < 2) {
                    // Uses the count held in the state at this moment, so 1 still triggers an
                    // increment and 2 or more does not.
                    scope.launch {
                        AccessPreferencesConsultarPecas.incrementAccessCount(context)
                    }
                }
            }
        }
    }
}
