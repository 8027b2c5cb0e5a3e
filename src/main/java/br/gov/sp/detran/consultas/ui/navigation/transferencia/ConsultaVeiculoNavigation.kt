package br.gov.sp.detran.consultas.ui.navigation.transferencia

import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavHostController
import androidx.navigation.compose.composable

import br.gov.sp.detran.consultas.ui.screens.ConsultarVeiculoScreen

/**
 * Registration and navigation share this constant, so the two always agree.
 */
const val consultaRoute = "consulta"

/**
 * Registra a tela de Consulta de Veículo
 */
fun NavGraphBuilder.consultaGraph(){
    composable(
        route = consultaRoute
    ) {
        ConsultarVeiculoScreen()
    }
}

/**
 *Navega para a tela de Consulta de Veículo
 */
fun NavHostController.navigateToConsulta(){
    this.navigate(consultaRoute)
}
