package br.gov.sp.detran.consultas.ui.navigation.licenciamento

import androidx.navigation.NavController
import androidx.navigation.NavGraphBuilder
import androidx.navigation.compose.composable

import br.gov.sp.detran.consultas.ui.screens.licenciamento.TipoVeiculoScreen

/**
 * Rota para a tela de Tipo de Veículo.
 * Usada no processo de licenciamento.
 */
const val licenciamentoTipoVeiculoRoute = "licenciamento/tipoVeiculo"

/**
 * Adiciona o grafo de navegação para a tela de Tipo de Veículo.
 *
 * @param navController Controlador de navegação.
 */
fun NavGraphBuilder.licenciamentoTipoVeiculoGraph(navController: NavController) {
    composable(licenciamentoTipoVeiculoRoute) {
        // All three choices navigate forward and none pops this screen, so it stays on the back
        // stack beneath each destination.
        TipoVeiculoScreen(
            onNavigateToEscolhaVeiculo = { navController.navigateToLicenciamentoEscolhaVeiculo() },
            onNavigateToOutroVeiculo = { navController.navigateToLicenciamentoConsultarOutroVeiculo() },
            onNavigateToOnboarding = { navController.navigateToOnboardingLicenciamento() }
        )
    }
}

/**
 * Navega para a tela de Tipo de Veículo no fluxo de licenciamento.
 */
fun NavController.navigateToLicenciamentoTipoVeiculo() {
    // The route takes no arguments. Each call pushes another entry.
    navigate(licenciamentoTipoVeiculoRoute)
}
