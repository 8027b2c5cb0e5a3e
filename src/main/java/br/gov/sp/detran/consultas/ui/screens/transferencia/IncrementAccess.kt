/*
 * Raises the persisted access count by one through AccessPreferencesTdv, suspending until that
 * call returns.
 */
package br.gov.sp.detran.consultas.ui.screens.transferencia

import android.content.Context

import br.gov.sp.detran.consultas.ui.util.AccessPreferencesTdv

/**
 * Increments access count.
 */
internal suspend fun incrementAccess(context: Context) {
    AccessPreferencesTdv.incrementAccessCount(context)
}
