/*
 * Keeps a one-way completion flag: readers get a Flow that reports false until the key is first
 * written, and the only write stores true, so nothing here clears it.
 */
package br.gov.sp.detran.consultas.ui.util

import android.content.Context
import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.datastore.preferences.core.edit
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

/**
 * ============================================================================
 * PREFERÊNCIAS DE ONBOARDING - FLUXO LICENC
 * ============================================================================
 *
 * Gerencia o status de conclusão do onboarding deste fluxo,
 * armazenado em dataStoreLicenc.
 */
object OnboardingPreferencesLicenc {
    private val ONBOARDING_COMPLETED = booleanPreferencesKey("onboarding_completed")

    fun isOnboardingCompleted(context: Context): Flow<Boolean> {
        // Emits again whenever the store's data changes, and a missing key counts as not
        // completed.
        return context.dataStoreLicenc.data.map { preferences ->
            preferences[ONBOARDING_COMPLETED] ?: false
        }
    }

    suspend fun setOnboardingCompleted(context: Context) {
        // Suspends until the edit is persisted; repeat calls just write true again.
        context.dataStoreLicenc.edit { preferences ->
            preferences[ONBOARDING_COMPLETED] = true
        }
    }
}
