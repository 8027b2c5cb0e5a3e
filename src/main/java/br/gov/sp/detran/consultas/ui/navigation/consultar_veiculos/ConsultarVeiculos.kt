/*
 * Registers the vehicle lookup entry route and maps its two screen actions to other destinations.
 * Starting a service opens the vehicle type step, and reprinting a certificate opens the reprint
 * step. The navigate helper reaches this screen through the same route constant.
 */
package br.gov.sp.detran.consultas.ui.navigation.consultar_veiculos

import androidx.navigation.NavController
import androidx.navigation.NavGraphBuilder
import androidx.navigation.compose.composable

import br.gov.sp.detran.consultas.ui.screens.consultar_veiculos.ConsultarVeiculosScreen

const val consultarVeiculoConsultarVeiculosRoute = "consultarVeiculo/consultarVeiculos"

fun NavGraphBuilder.consultarVeiculoConsultarVeiculosGraph(
    navController: NavController
) {
    composable(
        route = consultarVeiculoConsultarVeiculosRoute
    ) {
        ConsultarVeiculosScreen(onNavigateToIniciarServico = {
            navController.navigateToConsultarVeiculoTipoVeiculo()
        }, onNavigateToReimprimirCertidao = {
            navController.navigateToConsultarVeiculoReimprimirCertidao()
        })
    }


}

fun NavController.navigateToConsultarVeiculoConsultarVeiculos() {
    navigate(route = consultarVeiculoConsultarVeiculosRoute)
}
