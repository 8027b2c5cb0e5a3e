/*
 * Registers the vehicles list screen under a fixed route and adds a NavController helper that
 * opens it. Both sides match only through the shared route string, so changing it in one place
 * alone breaks navigation.
 */
package br.gov.sp.detran.consultas.ui.navigation.plataforma_estadual_vistoria.consulta

import androidx.navigation.NavController
import androidx.navigation.NavGraphBuilder
import androidx.navigation.compose.composable
import br.gov.sp.detran.consultas.ui.screens.plataforma_estadual_vistoria.consulta.MeusVeiculosScreen

internal const val plataformaEstadualVistoriaMeusVeiculosRoute = "plataformaEstadualVistoria/meusVeiculos"

/**
 * The screen receives the caller's navController, so its own navigation acts on the same back
 * stack.
 */
fun NavGraphBuilder.plataformaEstadualVistoriaMeusVeiculosGraph(
    navController: NavController,
) {
    composable(route = plataformaEstadualVistoriaMeusVeiculosRoute) {
        // The screen reads and changes the payments through ConsultarPagamentoViewModel.
        MeusVeiculosScreen(
            navController = navController,
        )
    }
}

fun NavController.navigateToPlataformaEstadualVistoriaMeusVeiculos() {
    navigate(route = plataformaEstadualVistoriaMeusVeiculosRoute)
}
