/*
 * Registers the vehicle list screen at the top-level vehicles route and wires its callback to open
 * the vehicle-data destination. Both graph functions must be added to the same NavHost for that
 * callback to resolve.
 */
package br.gov.sp.detran.consultas.ui.navigation.meus_veiculos

import androidx.navigation.NavController
import androidx.navigation.NavGraphBuilder
import androidx.navigation.compose.composable

import br.gov.sp.detran.consultas.ui.screens.meus_veiculos.MeusVeiculosScreen

const val meusVeiculosRoute = "meusVeiculos"

/**
 * Meus Veículos
 */
fun NavGraphBuilder.meusVeiculosGraph(navController: NavController) {
    composable(route = meusVeiculosRoute) {
        MeusVeiculosScreen(
            onNavigateToDadosVeiculo = {
                navController.navigateToMeusVeiculosDadosVeiculo()
            }
        )
    }
}

fun NavController.navigateToMeusVeiculos() {
    this.navigate(route = meusVeiculosRoute)
}
