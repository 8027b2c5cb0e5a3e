/*
 * Registers the CNH points screen and navigates to it, passing the CNH status as a route path
 * segment. navigateToPontosCNH fills the placeholder, and the registered destination reads it back
 * to show the screen, or returns home when it is absent.
 */
package br.gov.sp.detran.consultas.ui.navigation.pontos_cnh

import androidx.compose.runtime.LaunchedEffect
import androidx.navigation.NavController
import androidx.navigation.NavGraphBuilder
import androidx.navigation.compose.composable

import br.gov.sp.detran.consultas.ui.navigation.navigateToHome
import br.gov.sp.detran.consultas.ui.screens.pontos_cnh.PontosCNHScreen

/**
 * The {statusCNH} placeholder must match the argument key read in the destination and the text
 * replaced when navigating.
 */
const val pontosCNHRoute = "PontosCNH/{statusCNH}"

/**
 * Registra a tela de listagem de pontos
 * @param navController Navegador do app
 */
fun NavGraphBuilder.pontosCNHGraph(navController: NavController) {
    composable(
        route = pontosCNHRoute,
        content = { backStackEntry ->
            val statusCNH = backStackEntry.arguments?.getString("statusCNH")
            if (statusCNH != null) {
                PontosCNHScreen(
                    statusCNH = statusCNH,
                    onNavigateToHistoricoMultas = { driverInformation ->
                        navController.navigateToPontosCNHHistorico(driverInformation)
                    }
                )
            } else {
                // The constant key makes the navigation run once when this branch enters
                // composition, not on every recomposition.
                LaunchedEffect(key1 = null) {
                    navController.navigateToHome()
                }
            }
        }
    )
}

/**
 * Navega para a tela de pontos da CNH
 * @param statusCNH STATUS da CNH
 */
fun NavController.navigateToPontosCNH(statusCNH: String) {
    // For example, "ATIVA" yields "PontosCNH/ATIVA"; the value is inserted as given, so it must
    // form a single path segment.
    this.navigate(
        pontosCNHRoute.replace("{statusCNH}", statusCNH)
    )
}
