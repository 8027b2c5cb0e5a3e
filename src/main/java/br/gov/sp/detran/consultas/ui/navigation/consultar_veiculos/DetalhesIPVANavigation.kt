/*
 * Registers a Compose destination that takes a plate, a renavam and an external-vehicle flag from
 * path segments and shows the IPVA details screen. navigateToConsultarVeiculoDetalhesIPVA builds
 * the matching route. The screen's Pix callback passes the flag on as a Boolean to the Pix payment
 * route. Missing arguments redirect to home instead.
 */
package br.gov.sp.detran.consultas.ui.navigation.consultar_veiculos

import androidx.compose.runtime.LaunchedEffect
import androidx.navigation.NavController
import androidx.navigation.NavGraphBuilder
import androidx.navigation.compose.composable
import br.gov.sp.detran.consultas.ui.navigation.navigateToHome
import br.gov.sp.detran.consultas.ui.screens.consultar_veiculos.DetalhesIPVAScreen

/**
 * The placeholder names must match the getString keys below, because the navigate helper replaces
 * them as plain text.
 */
const val consultarVeiculoDetalhesIPVARoute =
    "consultarVeiculo/detalhesIPVA/{placa}/{renavam}/{isExternalVehicle}"

fun NavGraphBuilder.consultarVeiculoDetalhesIPVAGraph(navController: NavController) {
    composable(
        route = consultarVeiculoDetalhesIPVARoute,
    ) { entry ->
        val placa = entry.arguments?.getString("placa")
        val renavam = entry.arguments?.getString("renavam")
        // The flag arrives as a String, and toBoolean() is true only for "true" in any letter
        // case.
        val isExternalVehicle = entry.arguments?.getString("isExternalVehicle")

        if (!placa.isNullOrEmpty() && !renavam.isNullOrEmpty() && !isExternalVehicle.isNullOrEmpty()) {
            DetalhesIPVAScreen(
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
            // A constant key makes the redirect run once while this branch stays composed, not on
            // every recomposition.
            LaunchedEffect(null) { navController.navigateToHome() }
        }
    }
}

fun NavController.navigateToConsultarVeiculoDetalhesIPVA(
    placa: String,
    renavam: String,
    isExternalVehicle: Boolean,
) {
    // For example, "ABC1D23", "123" and false give
    // "consultarVeiculo/detalhesIPVA/ABC1D23/123/false".
    navigate(
        route = consultarVeiculoDetalhesIPVARoute
            .replace(oldValue = "{placa}", newValue = placa)
            .replace(oldValue = "{renavam}", newValue = renavam)
            .replace(oldValue = "{isExternalVehicle}", newValue = isExternalVehicle.toString()),
    )
}
