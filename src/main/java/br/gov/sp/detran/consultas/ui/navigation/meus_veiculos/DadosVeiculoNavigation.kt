/*
 * Registers the vehicle-data screen under a fixed route string and adds a NavController extension
 * that navigates to that same route.
 */
package br.gov.sp.detran.consultas.ui.navigation.meus_veiculos

import androidx.navigation.NavController
import androidx.navigation.NavGraphBuilder
import androidx.navigation.compose.composable

import br.gov.sp.detran.consultas.ui.screens.meus_veiculos.DadosVeiculoScreen

/**
 * Used by both registration and navigation, so changing it here keeps the two in step.
 */
const val meusVeiculosDadosVeiculoRoute = "meusVeiculos/dados"

/**
 * Meus Veículos - Dados Veículo
 */
fun NavGraphBuilder.meusVeiculosDadosVeiculoGraph() {
    composable(route = meusVeiculosDadosVeiculoRoute) {
        DadosVeiculoScreen()
    }
}

fun NavController.navigateToMeusVeiculosDadosVeiculo() {
    this.navigate(route = meusVeiculosDadosVeiculoRoute)
}
