/*
 * Registers the payment query screen under a fixed route with no arguments and adds a
 * NavController helper that opens it. The graph extension must run while the NavHost is built, or
 * navigating to the route fails because no destination matches it.
 */
package br.gov.sp.detran.consultas.ui.navigation.plataforma_estadual_vistoria.consulta

import androidx.navigation.NavController
import androidx.navigation.NavGraphBuilder
import androidx.navigation.compose.composable
import br.gov.sp.detran.consultas.ui.screens.plataforma_estadual_vistoria.consulta.ConsultarPagamentoScreen

internal const val plataformaEstadualVistoriaConsultarPagamentoRoute = "plataformaEstadualVistoria/consultarPagamento"

/**
 * Registra a rota de consulta de pagamento.
 */
fun NavGraphBuilder.plataformaEstadualVistoriaConsultarPagamentoGraph(
    navController: NavController,
) {
    composable(route = plataformaEstadualVistoriaConsultarPagamentoRoute) {
        ConsultarPagamentoScreen(
            navController = navController,
        )
    }
}

/**
 * Pushes a new back stack entry on every call, since no single-top option is passed.
 */
fun NavController.navigateToPlataformaEstadualVistoriaConsultarPagamento() {
    navigate(route = plataformaEstadualVistoriaConsultarPagamentoRoute)
}
