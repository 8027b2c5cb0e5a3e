/*
 * Registers the meusDebitos destination, whose screen takes no arguments, and pushes its route.
 */
package br.gov.sp.detran.consultas.ui.navigation

import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavHostController
import androidx.navigation.compose.composable
import br.gov.sp.detran.consultas.ui.screens.MeusDebitosScreen

const val meusDebitosRoute = "meusDebitos"

fun NavGraphBuilder.meusDebitosGraph() {
    composable(route = meusDebitosRoute) {
        MeusDebitosScreen()
    }
}

/**
 * Because this is declared on NavHostController, a plain NavController cannot call it.
 */
fun NavHostController.navigateToMeusDebitos() {
    this.navigate(meusDebitosRoute)
}
