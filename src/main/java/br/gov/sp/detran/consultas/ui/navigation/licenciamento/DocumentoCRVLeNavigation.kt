/*
 * Declares the CRVLe document route with placa and renavam path segments and registers a
 * destination that reads them back and shows the document screen. It also provides an extension
 * that builds the concrete route and navigates to it. The screen renders only when both segments
 * are non-empty, and it receives callbacks that either go home or pop the back stack.
 */
package br.gov.sp.detran.consultas.ui.navigation.licenciamento

import androidx.compose.runtime.LaunchedEffect
import androidx.navigation.NavController
import androidx.navigation.NavGraphBuilder
import androidx.navigation.compose.composable
import br.gov.sp.detran.consultas.ui.navigation.navigateToHome
import br.gov.sp.detran.consultas.ui.screens.licenciamento.DocumentoCRVLeScreen

const val licenciamentoDocumentoCRVLeRoute = "licenciamento/documentoCRVLe/{placa}/{renavam}"

fun NavGraphBuilder.licenciamentoDocumentoCRVLeGraph(navController: NavController) {
    composable(route = licenciamentoDocumentoCRVLeRoute) { backStackEntry ->
        val placa = backStackEntry.arguments?.getString("placa")
        val renavam = backStackEntry.arguments?.getString("renavam")

        if (!placa.isNullOrEmpty() && !renavam.isNullOrEmpty()) {
            DocumentoCRVLeScreen(
                placa = placa,
                renavam = renavam,
                onNavigateToHome = {
                    navController.navigateToHome()
                },
                onNavigateToBack = {
                    navController.popBackStack()
                }
            )
        } else {
            // Missing route arguments: fall back to the home screen
            LaunchedEffect(null) {
                navController.navigateToHome()
            }
        }
    }
}

fun NavController.navigateToLicenciamentoDocumentoCRVLe(placa: String, renavam: String) {
    // The placeholders are replaced as plain text, so placa ABC1234 and renavam 12345678901 give
    // licenciamento/documentoCRVLe/ABC1234/12345678901.
    val route = licenciamentoDocumentoCRVLeRoute
        .replace("{placa}", placa)
        .replace("{renavam}", renavam)
    navigate(route)
}
