/*
 * Registers a vehicle-certificate destination whose route carries the plate and RENAVAM as path
 * segments, and offers a NavController helper that fills that template. When the destination
 * opens, both arguments are read from the back stack entry; if either is null or empty the user is
 * sent home, otherwise the screen gets both values. Both of the screen's exits, back included,
 * lead home rather than popping the stack.
 */
package br.gov.sp.detran.consultas.ui.navigation.consultar_veiculos

import androidx.compose.runtime.LaunchedEffect
import androidx.navigation.NavController
import androidx.navigation.NavGraphBuilder
import androidx.navigation.compose.composable
import br.gov.sp.detran.consultas.ui.navigation.navigateToHome
import br.gov.sp.detran.consultas.ui.screens.consultar_veiculos.DocumentoCertidaoScreen

const val consultarVeiculoDocumentoCertidaoRoute = "consultarVeiculo/documentoCertidao/{placa}/{renavam}"

fun NavGraphBuilder.consultarVeiculoDocumentoCertidaoGraph(navController: NavController) {
    composable(
        route = consultarVeiculoDocumentoCertidaoRoute,
    ) { navBackStackEntry ->
        val placa = navBackStackEntry.arguments?.getString("placa")
        val renavam = navBackStackEntry.arguments?.getString("renavam")

        if (placa.isNullOrEmpty() || renavam.isNullOrEmpty()) {
            // Missing route arguments: fall back to the home screen
            LaunchedEffect(key1 = null) {
                // Navigating from inside LaunchedEffect keeps the navigation out of the
                // composition pass, and the constant key runs it only once.
                navController.navigateToHome()
            }
        } else {
            DocumentoCertidaoScreen(
                placa = placa,
                renavam = renavam,
                onNavigateToHome = { navController.navigateToHome() },
                onNavigateToBack = { navController.navigateToHome() }
            )
        }
    }
}

/**
 * Fills the template by plain text substitution, so placa "ABC1234" and renavam "123" give
 * "consultarVeiculo/documentoCertidao/ABC1234/123".
 */
fun NavController.navigateToConsultarVeiculoDocumentoCertidao(placa: String, renavam: String) {
    navigate(
        route = consultarVeiculoDocumentoCertidaoRoute
            .replace("{placa}", placa)
            .replace("{renavam}", renavam)
    )
}
