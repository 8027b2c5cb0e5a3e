/*
 * Reads the stored onboarding-completed flag and hands every emitted Boolean to
 * OnboardingCollector. That collector either navigates to onboarding or starts access-count
 * tracking, using the controller, scope and state passed in here.
 */
package br.gov.sp.detran.consultas.ui.screens.transferencia

import android.content.Context

import androidx.compose.runtime.MutableState
import androidx.navigation.NavController

import br.gov.sp.detran.consultas.ui.util.OnboardingPreferencesTdv

import kotlinx.coroutines.CoroutineScope

/**
 * Collects onboarding completion status.
 */
internal suspend fun collectOnboarding(
    context: Context,
    navController: NavController,
    scope: CoroutineScope,
    accessCount: MutableState<Int>
) {
    // The caller's coroutine stays suspended here until the flag flow completes.
    OnboardingPreferencesTdv.isOnboardingCompleted(context)
        .collect(OnboardingCollector(navController, scope, context, accessCount))
}
