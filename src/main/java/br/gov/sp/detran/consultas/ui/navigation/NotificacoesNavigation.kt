/*
 * Registers the notificacoes destination with the controller, and adds an extension that pushes
 * the route with default options.
 */
package br.gov.sp.detran.consultas.ui.navigation

import androidx.navigation.NavController
import androidx.navigation.NavGraphBuilder
import androidx.navigation.compose.composable
import br.gov.sp.detran.consultas.ui.screens.NotificacoesScreen

const val notificacoesRoute = "notificacoes"

fun NavGraphBuilder.notificacoesGraph(navController: NavController) {
    composable(route = notificacoesRoute) {
        NotificacoesScreen(navController = navController)
    }
}

fun NavController.navigateToNotificacoes() {
    // Each call adds a new entry, even when this screen is already on top.
    this.navigate(notificacoesRoute)
}
