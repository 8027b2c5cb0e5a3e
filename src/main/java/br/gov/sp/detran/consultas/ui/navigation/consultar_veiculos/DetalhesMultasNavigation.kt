/*
 * Declares the traffic-fines details destination, which reads a plate, a renavam and an
 * external-vehicle flag from the route and passes the first two to DetalhesMultasScreen. A paired
 * NavController extension fills the route template. When a Pix QR code is chosen, navigation
 * continues to Pix payment with the parsed flag. Back pops the stack.
 */
package br.gov.sp.detran.consultas.ui.navigation.consultar_veiculos

import androidx.compose.runtime.LaunchedEffect
import androidx.navigation.NavController
import androidx.navigation.NavGraphBuilder
import androidx.navigation.compose.composable
import br.gov.sp.detran.consultas.ui.navigation.navigateToHome
import br.gov.sp.detran.consultas.ui.screens.consultar_veiculos.DetalhesMultasScreen

/**
 * Three required segments: placa, renavam and the flag written by Boolean.toString().
 */
const val consultarVeiculoDetalhesMultasRoute =
    "consultarVeiculo/detalhesMultas/{placa}/{renavam}/{isExternalVehicle}"

fun NavGraphBuilder.consultarVeiculoDetalhesMultasGraph(navController: NavController) {
    composable(
        route = consultarVeiculoDetalhesMultasRoute,
    ) { entry ->
        val placa = entry.arguments?.getString("placa")
        val renavam = entry.arguments?.getString("renavam")
        // An empty or absent value for any of the three arguments fails the check below.
        val isExternalVehicle = entry.arguments?.getString("isExternalVehicle")

        // All three must be non-empty; otherwise the screen is never shown.
        if (!placa.isNullOrEmpty() && !renavam.isNullOrEmpty() && !isExternalVehicle.isNullOrEmpty()) {
            DetalhesMultasScreen(
                placa = placa,
                renavam = renavam,
                onNavigateToPagamentoPix = { qrCodeAttributes ->
                    navController.navigateToConsultarVeiculoPagamentoPix(
                        qrCodeAttributes = qrCodeAttributes,
                        isExternalVehicle = isExternalVehicle.toBoolean(),
                    )
                },
                onNavigateToBack = {
                    navController.popBackStack()
                },
            )
        } else {
            // The null key keeps navigateToHome from running again on recomposition.
            LaunchedEffect(null) { navController.navigateToHome() }
        }
    }
}

fun NavController.navigateToConsultarVeiculoDetalhesMultas(
    placa: String,
    renavam: String,
    isExternalVehicle: Boolean,
) {
    // Plain text substitution, so placa "XYZ9A87", renavam "456" and true yield
    // "consultarVeiculo/detalhesMultas/XYZ9A87/456/true".
    navigate(
        route = consultarVeiculoDetalhesMultasRoute
            .replace(oldValue = "{placa}", newValue = placa)
            .replace(oldValue = "{renavam}", newValue = renavam)
            .replace(oldValue = "{isExternalVehicle}", newValue = isExternalVehicle.toString()),
    )
}
