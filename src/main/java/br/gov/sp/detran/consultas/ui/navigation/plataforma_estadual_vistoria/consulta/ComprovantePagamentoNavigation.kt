/*
 * Registers the inspection platform's payment receipt screen and the call that opens it, with
 * pagamentoId and idSolicitacao as plain path segments.
 */
package br.gov.sp.detran.consultas.ui.navigation.plataforma_estadual_vistoria.consulta

import androidx.navigation.NavController
import androidx.navigation.NavGraphBuilder
import androidx.navigation.compose.composable

import br.gov.sp.detran.consultas.ui.screens.plataforma_estadual_vistoria.consulta.ComprovanteScreen

/**
 * pagamentoId is the payment's pevNumber; idSolicitacao tells which document the receipt screen
 * opens (0 the inspection document, 1 the refund receipt).
 */
internal const val plataformaEstadualVistoriaComprovantePagamentoRoute =
    "plataformaEstadualVistoria/comprovantePagamento/{pagamentoId}/{idSolicitacao}"

fun NavGraphBuilder.plataformaEstadualVistoriaComprovantePagamentoGraph(
    navController: NavController,
) {
    // No argument check leads home here: a missing or non-numeric idSolicitacao becomes 0 and a
    // missing pagamentoId becomes an empty string, so the screen is always shown.
    composable(route = plataformaEstadualVistoriaComprovantePagamentoRoute) { entry ->
        ComprovanteScreen(
            idSolicitacao = entry.arguments?.getString("idSolicitacao")?.toIntOrNull() ?: 0,
            pagamentoId = entry.arguments?.getString("pagamentoId").orEmpty(),
            navController = navController
        )
    }
}

fun navigateToPlataformaEstadualVistoriaComprovantePagamento(
    navController: NavController,
    idSolicitacao: Int,
    pagamentoId: String
) {
    // Neither value is URI-encoded. An Int always makes a valid segment, while pagamentoId is
    // inserted as given.
    navController.navigate(
        route = plataformaEstadualVistoriaComprovantePagamentoRoute
            .replace("{pagamentoId}", pagamentoId)
            .replace("{idSolicitacao}", idSolicitacao.toString())
    )
}
