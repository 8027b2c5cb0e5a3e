/*
 * Registers the payments list screen under a fixed route with no arguments and adds a
 * NavController helper that opens it. Registration in the NavHost must come before the helper is
 * used, since the route string is the only link between them.
 */
package br.gov.sp.detran.consultas.ui.navigation.plataforma_estadual_vistoria.consulta

import androidx.navigation.NavController
import androidx.navigation.NavGraphBuilder
import androidx.navigation.compose.composable
import br.gov.sp.detran.consultas.ui.screens.plataforma_estadual_vistoria.consulta.MeusPagamentosScreen

internal const val plataformaEstadualVistoriaMeusPagamentosRoute = "plataformaEstadualVistoria/meusPagamentos"

fun NavGraphBuilder.plataformaEstadualVistoriaMeusPagamentosGraph(
    navController: NavController,
) {
    composable(route = plataformaEstadualVistoriaMeusPagamentosRoute) {
        // The screen reads and changes the payments through ConsultarPagamentoViewModel.
        MeusPagamentosScreen(
            navController = navController,
        )
    }
}

/**
 * Each call adds another entry to the back stack.
 */
fun NavController.navigateToPlataformaEstadualVistoriaMeusPagamentos() {
    navigate(route = plataformaEstadualVistoriaMeusPagamentosRoute)
}
