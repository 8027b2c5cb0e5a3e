/*
 * Stores whether the Consultar Peças onboarding was finished, in its own DataStore, so the shared
 * key name stays separate from the other onboarding flows.
 */
package br.gov.sp.detran.consultas.ui.util

import android.content.Context
import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.datastore.preferences.core.edit
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

object OnboardingPreferencesConsultarPecas {
    private val ONBOARDING_COMPLETED = booleanPreferencesKey("onboarding_completed")

    fun isOnboardingCompleted(context: Context): Flow<Boolean> {
        // Emits false until setOnboardingCompleted has written the flag.
        return context.dataStoreConsultarPecas.data.map { it[ONBOARDING_COMPLETED] ?: false }
    }

    suspend fun setOnboardingCompleted(context: Context) {
        context.dataStoreConsultarPecas.edit {
            it[ONBOARDING_COMPLETED] = true
        }
    }
}
