package br.gov.sp.detran.consultas.ui.navigation

import androidx.navigation.NavController
import androidx.navigation.NavGraphBuilder
import androidx.navigation.compose.composable
import br.gov.sp.detran.consultas.ui.screens.transferencia.OnboardingTransferenciaScreen

const val onboardingTransferenciaRoute = "onboardingTransferencia"

/**
 * onBackAction is passed straight through as the screen's onComplete, so the caller decides where
 * to go once this onboarding finishes.
 */
fun NavGraphBuilder.onboardingTransferenciaGraph(onBackAction: () -> Unit) {
    composable(route = onboardingTransferenciaRoute) {
        OnboardingTransferenciaScreen(onComplete = onBackAction)
    }
}

fun NavController.navigateToOnboardingTransferencia() {
    navigate(onboardingTransferenciaRoute)
}

/**
 * Plain-call form of navigateToOnboardingTransferencia, as most screens call it.
 */
@JvmName("navigateToOnboardingTransferenciaPlain")
fun navigateToOnboardingTransferencia(navController: NavController) = navController.navigateToOnboardingTransferencia()
