/*
 * Registers the splash destination under its route and gives a way to navigate to it.
 */
package br.gov.sp.detran.consultas.ui.navigation

import androidx.navigation.NavController
import androidx.navigation.NavGraphBuilder
import androidx.navigation.compose.composable
import br.gov.sp.detran.consultas.ui.screens.SplashScreen

const val splashRoute = "splash"

fun NavGraphBuilder.splashGraph(
    onNavigateToLogin: () -> Unit,
    navController: NavController
){
        composable(splashRoute){
           // Both arguments are positional, so they must match the order of SplashScreen's
           // parameters.
           SplashScreen(onNavigateToLogin, navController)
        }
}

fun NavController.navigateToSplash(){
    navigate(splashRoute)
}
