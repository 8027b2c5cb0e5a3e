package br.gov.sp.detran.consultas.ui.navigation

import androidx.navigation.NavController
import androidx.navigation.NavGraphBuilder
import androidx.navigation.compose.composable
import br.gov.sp.detran.consultas.ui.screens.transferencia.OnboardingTransferenciaScreen

const val onboardingTransferenciaRoute = "onboardingTransferencia"

/**
 * onComplete is passed straight through as onConcluirOnboarding, so the caller decides where to go
 * once this onboarding finishes.
 */
fun NavGraphBuilder.onboardingTransferenciaGraph(onComplete: () -> Unit) {
    composable(route = onboardingTransferenciaRoute) {
        OnboardingTransferenciaScreen(onConcluirOnboarding = onComplete)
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
