/*
 * Persists an access counter in dataStoreAccessLicenc under the key access_count; getAccessCount
 * observes it and incrementAccessCount adds one.
 */
package br.gov.sp.detran.consultas.ui.util

import android.content.Context
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.intPreferencesKey
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

object AccessPreferencesLicenc {

    private val ACCESS_COUNT = intPreferencesKey("access_count")

    // Método para obter o contador de acessos (Flow)
    fun getAccessCount(context: Context): Flow<Int> {
        return context.dataStoreAccessLicenc.data
            .map { preferences ->
                preferences[ACCESS_COUNT] ?: 0
            }
    }

    // Método para incrementar o contador de acessos
    suspend fun incrementAccessCount(context: Context) {
        // The read and the write share one edit transaction, so concurrent calls cannot
        // interleave; on a fresh store, 0 becomes 1.
        context.dataStoreAccessLicenc.edit { preferences ->
            val currentCount = preferences[ACCESS_COUNT] ?: 0
            preferences[ACCESS_COUNT] = currentCount + 1
        }
    }
}
