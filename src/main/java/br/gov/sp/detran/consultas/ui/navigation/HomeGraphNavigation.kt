/*
 * Registers the home destination and pushes its route, either through a NavController extension or
 * through a plain function that delegates to it.
 */
package br.gov.sp.detran.consultas.ui.navigation

import androidx.navigation.NavController
import androidx.navigation.NavGraphBuilder
import androidx.navigation.compose.composable
import br.gov.sp.detran.consultas.ui.screens.HomeScreen

const val homeGraphRoute = "home"

fun NavGraphBuilder.homeGraph(navController: NavController) {
    composable(route = homeGraphRoute) {
        HomeScreen(navController = navController)
    }
}

fun NavController.navigateToHome() {
    // The plain function needs its JvmName because both functions compile to a static method
    // taking one NavController.
    this.navigate(homeGraphRoute)
}

/**
 * Plain-call form of navigateToHome, as most screens call it.
 */
@JvmName("navigateToHomePlain")
fun navigateToHome(navController: NavController) = navController.navigateToHome()
