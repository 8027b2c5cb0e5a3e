/*
 * Registers the vehicle-selection destination and links its callbacks to other vehicle routes:
 * choosing a vehicle opens the vehicle details, having none opens the no-vehicles screen, and back
 * pops the stack.
 */
package br.gov.sp.detran.consultas.ui.navigation.consultar_veiculos

import androidx.navigation.NavController
import androidx.navigation.NavGraphBuilder
import androidx.navigation.compose.composable
import br.gov.sp.detran.consultas.ui.screens.consultar_veiculos.EscolhaVeiculoScreen

const val consultarVeiculoEscolhaVeiculoRoute = "consultarVeiculo/escolhaVeiculo"

fun NavGraphBuilder.consultarVeiculoEscolhaVeiculoGraph(navController: NavController) {
    composable(
        route = consultarVeiculoEscolhaVeiculoRoute,
    ) {
        // The chosen RENAVAM may be null; it is sent as an empty string, with false as the third
        // argument of the details route.
        EscolhaVeiculoScreen(
            onNavigateToDadosVeiculo = { placa, renavam ->
                navController.navigateToConsultarVeiculoDadosVeiculo(placa, renavam.orEmpty(), false)
            },
            onNavigateToSemVeiculos = { navController.navigateToConsultarVeiculoSemVeiculos() },
            onNavigateToBack = { navController.popBackStack() }
        )
    }
}

fun NavController.navigateToConsultarVeiculoEscolhaVeiculo() {
    navigate(consultarVeiculoEscolhaVeiculoRoute)
}
