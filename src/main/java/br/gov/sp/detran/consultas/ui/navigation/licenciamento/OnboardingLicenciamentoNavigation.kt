package br.gov.sp.detran.consultas.ui.navigation.licenciamento

import androidx.navigation.NavController
import androidx.navigation.NavGraphBuilder
import androidx.navigation.compose.composable

import br.gov.sp.detran.consultas.ui.screens.licenciamento.OnboardingLicenciamentoScreen

/**
 * Definição do caminho da tela de Onboarding de Licenciamento.
 */
const val onboardingLicenciamentoRoute = "onboarding_licenciamento"

/**
 * Adiciona o destino Composable para a tela de Onboarding de Licenciamento.
 *
 * @receiver NavGraphBuilder Contexto de construção do grafo de navegação.
 * @param navController Controlador para gerenciar a navegação.
 */
fun NavGraphBuilder.onboardingLicenciamentoGraph(navController: NavController) {
    // Back pops this entry, so the user returns to whichever screen opened the onboarding.
    composable(onboardingLicenciamentoRoute) {
        OnboardingLicenciamentoScreen(
            onComplete = { navController.popBackStack() }
        )
    }
}

/**
 * Extensão para navegar até a tela de Onboarding de Licenciamento.
 */
fun NavController.navigateToOnboardingLicenciamento() {
    // Each call pushes a new entry, so calling it twice stacks two onboarding screens.
    navigate(onboardingLicenciamentoRoute)
}
