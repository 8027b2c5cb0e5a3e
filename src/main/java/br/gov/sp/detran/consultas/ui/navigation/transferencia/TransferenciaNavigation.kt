/*
 * Registers the tdv destination, which shows SelecionarSituacaoScreen, and adds a NavController
 * extension that opens it.
 */
package br.gov.sp.detran.consultas.ui.navigation.transferencia

import androidx.navigation.NavController
import androidx.navigation.NavGraphBuilder
import androidx.navigation.compose.composable

import br.gov.sp.detran.consultas.ui.screens.transferencia.SelecionarSituacaoScreen

const val tdvRoute = "tdv"

fun NavGraphBuilder.tdvGraph(navigation: NavController) {
    composable(route = tdvRoute) {
        SelecionarSituacaoScreen(navController = navigation)
    }
}

/**
 * Navigates by the same tdvRoute constant that tdvGraph registers.
 */
fun NavController.navigateToTdv() {
    navigate(tdvRoute)
}
