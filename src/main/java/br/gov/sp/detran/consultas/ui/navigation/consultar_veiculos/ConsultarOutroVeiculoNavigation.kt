/*
 * Registers the route for looking up another vehicle and connects that screen's callbacks to
 * navigation. A plate and renavam pair leads to the vehicle data destination flagged as external,
 * and leaving goes to home.
 */
package br.gov.sp.detran.consultas.ui.navigation.consultar_veiculos

import androidx.navigation.NavController
import androidx.navigation.NavGraphBuilder
import androidx.navigation.compose.composable

import br.gov.sp.detran.consultas.ui.screens.consultar_veiculos.ConsultarOutroVeiculoScreen
import br.gov.sp.detran.consultas.ui.navigation.navigateToHome

/**
 * The graph registration and the navigate helper below both use this string, so they reach the
 * same destination only because they share this constant.
 */
const val consultarVeiculoConsultarOutroVeiculoRoute = "consultarVeiculo/consultarOutroVeiculo"

fun NavGraphBuilder.consultarVeiculoConsultarOutroVeiculoGraph(
    navController: NavController
) {
    composable(
        route = consultarVeiculoConsultarOutroVeiculoRoute
    ) {
        // Passes isExternalVehicle = true so the DadosVeiculo destination knows this lookup
        // started here. Back calls navigateToHome rather than popping the back stack.
        ConsultarOutroVeiculoScreen(onNavigateToDadosVeiculo = { placa, renavam ->
            navController.navigateToConsultarVeiculoDadosVeiculo(
                placa,
                renavam,
                isExternalVehicle = true
            )
        }, onNavigateToHome = {
            navController.navigateToHome()
        })
    }
}

/**
 * Pushes the lookup screen with default navigation options.
 */
fun NavController.navigateToConsultarVeiculoConsultarOutroVeiculo() {
    navigate(route = consultarVeiculoConsultarOutroVeiculoRoute)
}
