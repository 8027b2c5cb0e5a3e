/*
 * Persists an access counter in dataStoreAccessConsultarPecas: getAccessCount reads it as a Flow
 * and incrementAccessCount raises it by one.
 */
package br.gov.sp.detran.consultas.ui.util

import android.content.Context
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.intPreferencesKey
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

object AccessPreferencesConsultarPecas {

    private val ACCESS_COUNT = intPreferencesKey("access_count")

    // Método para obter o contador de acessos (Flow)
    fun getAccessCount(context: Context): Flow<Int> {
        return context.dataStoreAccessConsultarPecas.data
            .map { preferences ->
                preferences[ACCESS_COUNT] ?: 0
            }
    }

    // Método para incrementar o contador de acessos
    suspend fun incrementAccessCount(context: Context) {
        // edit does the read and the write in one transaction, so concurrent calls do not lose
        // increments; the first call stores 1.
        context.dataStoreAccessConsultarPecas.edit { preferences ->
            val currentCount = preferences[ACCESS_COUNT] ?: 0
            preferences[ACCESS_COUNT] = currentCount + 1
        }
    }
}
