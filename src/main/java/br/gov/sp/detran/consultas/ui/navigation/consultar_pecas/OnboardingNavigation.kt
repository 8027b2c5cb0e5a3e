/*
 * Registers the part lookup onboarding destination, whose screen's only callback pops the back
 * stack and returns to whichever entry opened it. One such entry is the part lookup screen, which
 * opens it through navigateToConsultarPecaOnboarding.
 */
package br.gov.sp.detran.consultas.ui.navigation.consultar_pecas

import androidx.navigation.NavController
import androidx.navigation.NavGraphBuilder
import androidx.navigation.compose.composable

import br.gov.sp.detran.consultas.ui.screens.consultar_pecas.OnboardingScreen

const val consultarPecaOnboardingRoute = "consultarPeca/onboarding"

fun NavGraphBuilder.consultarPecaOnboardingGraph(navController: NavController) {
    composable(consultarPecaOnboardingRoute) {
        OnboardingScreen {
            navController.popBackStack()
        }
    }
}

fun NavController.navigateToConsultarPecaOnboarding() =  navigate(consultarPecaOnboardingRoute)
