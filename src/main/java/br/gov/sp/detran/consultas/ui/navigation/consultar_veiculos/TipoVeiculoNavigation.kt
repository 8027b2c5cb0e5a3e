/*
 * Registers the vehicle-type screen under a fixed route and gives NavController an extension that
 * opens it. The screen's two callbacks call other consultarVeiculo helpers, so their destinations
 * must be in the same NavHost graph.
 */
package br.gov.sp.detran.consultas.ui.navigation.consultar_veiculos

import androidx.navigation.NavController
import androidx.navigation.NavGraphBuilder
import androidx.navigation.compose.composable

import br.gov.sp.detran.consultas.ui.screens.consultar_veiculos.TipoVeiculoScreen

const val consultarVeiculoTipoVeiculoRoute = "consultarVeiculo/tipoVeiculo"

fun NavGraphBuilder.consultarVeiculoTipoVeiculoGraph(navController: NavController) {
    composable(consultarVeiculoTipoVeiculoRoute) {
        TipoVeiculoScreen(
            onNavigateToEscolhaVeiculo = { navController.navigateToConsultarVeiculoEscolhaVeiculo() },
            onNavigateToOutroVeiculo = { navController.navigateToConsultarVeiculoConsultarOutroVeiculo() }
        )
    }
}

/**
 * Calls navigate with no options, so each call adds a new entry on top of the back stack.
 */
fun NavController.navigateToConsultarVeiculoTipoVeiculo() {
    navigate(consultarVeiculoTipoVeiculoRoute)
}
