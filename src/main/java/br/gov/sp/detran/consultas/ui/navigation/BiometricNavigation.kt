/*
 * Registers the biometric destination with the caller's controller, and adds a call that pushes
 * that route.
 */
package br.gov.sp.detran.consultas.ui.navigation

import androidx.navigation.NavController
import androidx.navigation.NavGraphBuilder
import androidx.navigation.compose.composable
import br.gov.sp.detran.consultas.ui.screens.login.BiometricAuthScreen

const val biometricRoute = "biometric"

fun NavGraphBuilder.biometricGraph(navController: NavController) {
    composable(route = biometricRoute) {
        BiometricAuthScreen(
            navController = navController
        )
    }
}

fun NavController.navigateToBiometria() {
    // Because no NavOptions are given, repeated calls stack duplicate entries.
    this.navigate(biometricRoute)
}
