/*
 * Keeps the caller's count state in step with the access count stored by AccessPreferencesTdv.
 */
package br.gov.sp.detran.consultas.ui.screens.transferencia

import android.content.Context

import androidx.compose.runtime.MutableState

import br.gov.sp.detran.consultas.ui.util.AccessPreferencesTdv

/**
 * Collects access count from preferences.
 */
internal suspend fun collectAccessCount(
    context: Context,
    accessCount: MutableState<Int>
) {
    // collect suspends for as long as the flow keeps emitting, which is why OnboardingCollector
    // launches this in its own coroutine.
    AccessPreferencesTdv.getAccessCount(context).collect(AccessCountCollector(accessCount))
}
