/*
 * Keeps a persistent access counter in the DataStore reached through dataStoreAccessTdv.
 * getAccessCount emits 0 until the first write, and incrementAccessCount adds one.
 */
package br.gov.sp.detran.consultas.ui.util

import android.content.Context
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.intPreferencesKey
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

object AccessPreferencesTdv {
    private val ACCESS_COUNT = intPreferencesKey("access_count")

    fun getAccessCount(context: Context): Flow<Int> =
        context.dataStoreAccessTdv.data.map { it[ACCESS_COUNT] ?: 0 }

    suspend fun incrementAccessCount(context: Context) {
        // The read and the write share one edit transaction, so concurrent increments are applied
        // in turn and none is lost.
        context.dataStoreAccessTdv.edit { prefs ->
            val current = prefs[ACCESS_COUNT] ?: 0
            prefs[ACCESS_COUNT] = current + 1
        }
    }
}
