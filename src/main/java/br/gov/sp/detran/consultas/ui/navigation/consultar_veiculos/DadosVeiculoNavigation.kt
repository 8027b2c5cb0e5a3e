/*
 * Registers the vehicle-data screen in the navigation graph and builds its route. The destination
 * reads plate, renavam and an external-vehicle flag from the route path. If any of them is missing
 * or empty, it redirects to the no-vehicles screen. Otherwise it hands the plate and renavam to
 * DadosVeiculoScreen, and each navigation callback passes the flag on as a Boolean.
 */
package br.gov.sp.detran.consultas.ui.navigation.consultar_veiculos

import androidx.compose.runtime.LaunchedEffect
import androidx.navigation.NavController
import androidx.navigation.NavGraphBuilder
import androidx.navigation.compose.composable

import br.gov.sp.detran.consultas.ui.screens.consultar_veiculos.DadosVeiculoScreen

import br.gov.sp.detran.consultas.ui.navigation.navigateToHome

/**
 * All three values are path segments, so every one must be present for the route to match. The
 * flag travels as text and is parsed back by the destination.
 */
const val consultarVeiculoDadosVeiculoRoute = "consultarVeiculo/dadosVeiculo/{placa}/{renavam}/{isExternalVehicle}"

fun NavGraphBuilder.consultarVeiculoDadosVeiculoGraph(navController: NavController) {
    composable(
        route = consultarVeiculoDadosVeiculoRoute,
    ) {
        val placa = it.arguments?.getString("placa")
        val renavam = it.arguments?.getString("renavam")
        val isExternalVehicle = it.arguments?.getString("isExternalVehicle")
        // An empty string counts as missing, the same as null, so either case leads to the
        // fallback.
        if (placa.isNullOrEmpty() || renavam.isNullOrEmpty() || isExternalVehicle.isNullOrEmpty()) {
            // Missing route arguments: fall back to the no-vehicles screen
            LaunchedEffect(null) {
                // The effect is keyed on a constant, so the redirect is issued once while this
                // entry stays composed, not on every recomposition.
                navController.navigateToConsultarVeiculoSemVeiculos()
            }
        } else {
            // String.toBoolean returns true only for "true", ignoring case. For example, "TRUE"
            // gives true and "yes" gives false.
            DadosVeiculoScreen(
                placa = placa,
                renavam = renavam,
                onNavigateToDetalhesIPVA = {
                    navController.navigateToConsultarVeiculoDetalhesIPVA(
                        placa,
                        renavam,
                        isExternalVehicle.toBoolean()
                    )
                },
                onNavigateToDetalhesMultas = {
                    navController.navigateToConsultarVeiculoDetalhesMultas(
                        placa,
                        renavam,
                        isExternalVehicle.toBoolean()
                    )
                },
                onNavigateToPagamentoPix = { attributes ->
                    navController.navigateToConsultarVeiculoPagamentoPix(
                        qrCodeAttributes = attributes,
                        isExternalVehicle = isExternalVehicle.toBoolean()
                    )
                },
                onNavigateToEmitirCertidao = { attributes ->
                    navController.navigateToConsultarVeiculoEmitirCertidao(attributes, isExternalVehicle.toBoolean())
                },
                onNavigateToHome = {
                    navController.navigateToHome()
                },
                onNavigateToBack = {
                    navController.popBackStack()
                }
            )
        }
    }
}

fun NavController.navigateToConsultarVeiculoDadosVeiculo(placa: String, renavam: String, isExternalVehicle: Boolean) {
    // Each placeholder is replaced by the raw text. For example, ("ABC1D23", "123", true) gives
    // "consultarVeiculo/dadosVeiculo/ABC1D23/123/true".
    val routeReplaced = consultarVeiculoDadosVeiculoRoute
        .replace("{placa}", placa)
        .replace("{renavam}", renavam )
        .replace("{isExternalVehicle}", isExternalVehicle.toString())
    navigate(routeReplaced)
}
