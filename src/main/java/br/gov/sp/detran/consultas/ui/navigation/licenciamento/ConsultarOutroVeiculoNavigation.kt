/*
 * Registers the licensing screen for checking another vehicle. It turns the screen's plate and
 * RENAVAM callback into navigation to the licensing data destination, and its home callback into
 * navigateToHome.
 */
package br.gov.sp.detran.consultas.ui.navigation.licenciamento

import androidx.navigation.NavController
import androidx.navigation.NavGraphBuilder
import androidx.navigation.compose.composable

import br.gov.sp.detran.consultas.ui.navigation.navigateToHome
import br.gov.sp.detran.consultas.ui.screens.licenciamento.ConsultarOutroVeiculoScreen

const val licenciamentoConsultarOutroVeiculoRoute = "licenciamento/consultarOutroVeiculo"

fun NavGraphBuilder.licenciamentoConsultarOutroVeiculoGraph(navController: NavController) {
    composable(licenciamentoConsultarOutroVeiculoRoute) {
        // The plate and renavam pass through unchanged, and on this path the third argument to
        // navigateToLicenciamentoDadosLicenciamento is always true.
        ConsultarOutroVeiculoScreen(
            onNavigateToDadosLicenciamento = { placa, renavam ->
                navController.navigateToLicenciamentoDadosLicenciamento(
                    placa,
                    renavam,
                    true
                )
            },
            onNavigateToHome = { navController.navigateToHome() }
        )
    }
}

/**
 * Each call pushes a fresh copy of this screen.
 */
fun NavController.navigateToLicenciamentoConsultarOutroVeiculo() {
    navigate(licenciamentoConsultarOutroVeiculoRoute)
}
