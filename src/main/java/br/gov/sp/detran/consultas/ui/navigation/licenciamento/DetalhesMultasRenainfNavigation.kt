/*
 * Declares a route pattern with placa and renavam path segments and registers it in the navigation
 * graph, plus a NavController extension that fills the pattern in and navigates to it. On arrival,
 * the destination reads both segments from the back-stack entry and shows the Renainf fines
 * details screen only when both are non-empty.
 */
package br.gov.sp.detran.consultas.ui.navigation.licenciamento

import androidx.compose.runtime.LaunchedEffect
import androidx.navigation.NavController
import androidx.navigation.NavGraphBuilder
import androidx.navigation.compose.composable
import br.gov.sp.detran.consultas.ui.navigation.navigateToHome
import br.gov.sp.detran.consultas.ui.screens.licenciamento.DetalhesMultasRenainfScreen

const val licenciamentoDetalhesMultasRenainfRoute = "licenciamento/detalhesMultasRenainf/{placa}/{renavam}"

fun NavGraphBuilder.licenciamentoDetalhesMultasRenainfGraph(navController: NavController) {
    composable(licenciamentoDetalhesMultasRenainfRoute) { backStackEntry ->
        val placa = backStackEntry.arguments?.getString("placa")
        val renavam = backStackEntry.arguments?.getString("renavam")
        
        if (!placa.isNullOrEmpty() && !renavam.isNullOrEmpty()) {
            DetalhesMultasRenainfScreen(
                placa = placa,
                renavam = renavam
            )
        } else {
            // Missing route arguments: fall back to the home screen
            LaunchedEffect(null) {
                // Keyed on the constant null, the effect launches once when this branch enters
                // composition, not on every recomposition.
                navController.navigateToHome()
            }
        }
    }
}

fun NavController.navigateToLicenciamentoDetalhesMultasRenainf(
    placa: String,
    renavam: String
) {
    // For example, placa ABC1234 and renavam 123 give
    // licenciamento/detalhesMultasRenainf/ABC1234/123.
    val route = licenciamentoDetalhesMultasRenainfRoute
        .replace("{placa}", placa)
        .replace("{renavam}", renavam)
    navigate(route)
}
