package br.gov.sp.detran.consultas.ui.util

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.preferencesDataStore
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

object OnboardingPreferences {
    private val ONBOARDING_COMPLETED = booleanPreferencesKey("onboarding_completed")

    fun isOnboardingCompleted(context: Context): Flow<Boolean> {
        // A missing key reads as false, so onboarding shows until it is marked complete.
        return context.dataStore.data.map { it[ONBOARDING_COMPLETED] ?: false }
    }

    /**
     * Only ever stores true. Nothing here clears the flag.
     */
    suspend fun setOnboardingCompleted(context: Context) {
        context.dataStore.edit {
            it[ONBOARDING_COMPLETED] = true
        }
    }
}

/**
 * ============================================================================
 * PREFERÊNCIAS DE ONBOARDING - MULTIFLUXO DE ONBOARDINGS
 * ============================================================================
 *
 * Este arquivo define os armazenamentos locais (DataStore) usados para guardar
 * o status de conclusão de cada fluxo de onboarding e os respectivos acessos.
 *
 * Estrutura:
 * - dataStoreTdv / dataStoreAccessTdv: usados pelo fluxo TDV (OnboardingPreferencesTdv).
 * - dataStoreLicenc / dataStoreAccessLicenc: usados pelo fluxo Licenc (OnboardingPreferencesLicenc).
 * - dataStoreConsultarPecas / dataStoreAccessConsultarPecas: usados pelo fluxo de Consultar Peças.
 */
val Context.dataStore: DataStore<Preferences> by preferencesDataStore(name = "onboarding_prefs")

/**
 * Each name is its own file on disk, so renaming one loses the stored flag and that onboarding
 * shows again.
 */
val Context.dataStoreTdv: DataStore<Preferences> by preferencesDataStore(name = "onboarding_prefs_tdv")
/**
 * The delegate keeps one DataStore per name per process; two delegates with the same name would
 * clash at runtime, so names must stay unique.
 */
val Context.dataStoreAccessTdv: DataStore<Preferences> by preferencesDataStore(name = "access_prefs")

val Context.dataStoreLicenc: DataStore<Preferences> by preferencesDataStore(name = "onboarding_prefs_licenc")
val Context.dataStoreAccessLicenc: DataStore<Preferences> by preferencesDataStore(name = "access_prefs_licenc")

val Context.dataStoreConsultarPecas: DataStore<Preferences> by preferencesDataStore(name = "onboarding_prefs_consultar_pecas")
val Context.dataStoreAccessConsultarPecas: DataStore<Preferences> by preferencesDataStore(name = "access_prefs_consultar_pecas")
