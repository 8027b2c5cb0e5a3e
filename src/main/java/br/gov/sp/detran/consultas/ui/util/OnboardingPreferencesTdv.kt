/*
 * Mirrors the Licenc preferences but uses dataStoreTdv: the Flow yields false until
 * setOnboardingCompleted runs once, and after that it stays true, as no code here removes the key.
 */
package br.gov.sp.detran.consultas.ui.util

import android.content.Context
import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.datastore.preferences.core.edit
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

/**
 * ============================================================================
 * PREFERÊNCIAS DE ONBOARDING - FLUXO TDV
 * ============================================================================
 *
 * Gerencia o status de conclusão do onboarding da funcionalidade TDV,
 * armazenado em dataStoreTdv.
 */
object OnboardingPreferencesTdv {
    /**
     * Reuses the key name from the Licenc object, so the two flags differ only by the store they
     * live in.
     */
    private val ONBOARDING_COMPLETED = booleanPreferencesKey("onboarding_completed")

    fun isOnboardingCompleted(context: Context): Flow<Boolean> {
        return context.dataStoreTdv.data.map { preferences ->
            preferences[ONBOARDING_COMPLETED] ?: false
        }
    }

    suspend fun setOnboardingCompleted(context: Context) {
        // Suspends until the edit is saved; collectors of isOnboardingCompleted then see true.
        context.dataStoreTdv.edit { preferences ->
            preferences[ONBOARDING_COMPLETED] = true
        }
    }
}
