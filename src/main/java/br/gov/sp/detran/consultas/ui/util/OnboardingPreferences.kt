package br.gov.sp.detran.consultas.ui.util

import android.content.Context
import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.datastore.preferences.core.edit
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

object OnboardingPreferences {
    private val ONBOARDING_COMPLETED = booleanPreferencesKey("onboarding_completed")

    fun isOnboardingCompleted(context: Context): Flow<Boolean> {
        // A missing key reads as false, so onboarding shows until it is marked complete.
        return getDataStore(context).data.map { it[ONBOARDING_COMPLETED] ?: false }
    }

    /**
     * Only ever stores true. Nothing here clears the flag.
     */
    suspend fun setOnboardingCompleted(context: Context) {
        getDataStore(context).edit {
            it[ONBOARDING_COMPLETED] = true
        }
    }
}
