/*
 * Adds the pending-debts screen to a navigation graph. Its callbacks either pass the screen's
 * debts value on to the vehicles-with-debts destination or go back one step.
 */
package br.gov.sp.detran.consultas.ui.navigation.debitos_pendentes

import androidx.navigation.NavController
import androidx.navigation.NavGraphBuilder
import androidx.navigation.compose.composable

import br.gov.sp.detran.consultas.ui.screens.debitos_pendentes.DebitosPendentesScreen

const val debitosPendentesRoute = "debitosPendentes"

fun NavGraphBuilder.debitosPendentesGraph(navController: NavController) {
    composable(debitosPendentesRoute) {
        DebitosPendentesScreen(
            onNavigateToVeiculosDebitos = { debitos ->
                navController.navigateToDebitosPendentesVeiculosComDebitos(debitos)
            },
            onNavigateToBack = { navController.popBackStack() }
        )
    }
}

fun NavController.navigateToDebitosPendentes() {
    navigate(debitosPendentesRoute)
}
