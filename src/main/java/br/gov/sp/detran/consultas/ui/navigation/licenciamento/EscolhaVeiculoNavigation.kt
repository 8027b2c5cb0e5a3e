/*
 * Registers the vehicle-selection destination, which takes no route arguments. It wires the
 * screen's two outcomes to other licensing routes: a chosen vehicle's placa and renavam go to the
 * licensing-data navigation, and the no-vehicles case goes to its own screen.
 */
package br.gov.sp.detran.consultas.ui.navigation.licenciamento

import androidx.navigation.NavController
import androidx.navigation.NavGraphBuilder
import androidx.navigation.compose.composable
import br.gov.sp.detran.consultas.ui.screens.licenciamento.EscolhaVeiculoScreen

const val licenciamentoEscolhaVeiculoRoute = "licenciamento/escolhaVeiculo"

fun NavGraphBuilder.licenciamentoEscolhaVeiculoGraph(navController: NavController) {
    composable(route = licenciamentoEscolhaVeiculoRoute) {
        EscolhaVeiculoScreen(
            onNavigateToDadosLicenciamento = { placa, renavam ->
                navController.navigateToLicenciamentoDadosLicenciamento(placa, renavam, false)
            },
            onNavigateToSemVeiculos = { navController.navigateToLicenciamentoSemVeiculo() }
        )
    }
}

fun NavController.navigateToLicenciamentoEscolhaVeiculo() {
    navigate(licenciamentoEscolhaVeiculoRoute)
}
