/*
 * Adds the onboarding destination to a Compose navigation graph and gives a way to navigate there.
 * Both sides use the same route string, so onboardingGraph must have run first.
 */
package br.gov.sp.detran.consultas.ui.navigation

import androidx.navigation.NavController
import androidx.navigation.NavGraphBuilder
import androidx.navigation.compose.composable
import br.gov.sp.detran.consultas.ui.screens.OnboardingScreen

const val onboardingRoute = "onboarding"

fun NavGraphBuilder.onboardingGraph(navController: NavController){
    composable(route = onboardingRoute){
        // The screen gets the NavController itself, so it decides where to go when it leaves.
        OnboardingScreen(navController = navController)
    }
}

fun NavController.navigateToOnboarding(){
    navigate(onboardingRoute)
}

/**
 * Plain-call form of navigateToOnboarding, as most screens call it.
 */
@JvmName("navigateToOnboardingPlain")
fun navigateToOnboarding(navController: NavController) = navController.navigateToOnboarding()
