/*
 * Registers the empty-vehicle screen under a fixed route, and provides the call that opens it. The
 * graph takes no NavController, so the screen gets no navigation callbacks from here.
 */
package br.gov.sp.detran.consultas.ui.navigation.consultar_veiculos

import androidx.navigation.NavController
import androidx.navigation.NavGraphBuilder
import androidx.navigation.compose.composable
import br.gov.sp.detran.consultas.ui.screens.consultar_veiculos.SemVeiculosScreen

const val consultarVeiculoSemVeiculosRoute = "consultarVeiculo/semVeiculos"

fun NavGraphBuilder.consultarVeiculoSemVeiculosGraph() {
    composable(consultarVeiculoSemVeiculosRoute) {
        SemVeiculosScreen()
    }
}

fun NavController.navigateToConsultarVeiculoSemVeiculos() {
    navigate(consultarVeiculoSemVeiculosRoute)
}
