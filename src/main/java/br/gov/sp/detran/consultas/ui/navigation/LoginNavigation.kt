/*
 * Registers the login destination and adds calls that push it. The screen gets a LoginViewModel
 * from Koin plus the caller's success and error callbacks. The plain function forwards to the
 * extension under its own JVM name, so the two signatures don't clash.
 */
package br.gov.sp.detran.consultas.ui.navigation

import androidx.navigation.NavController
import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavHostController
import androidx.navigation.NavOptions
import androidx.navigation.compose.composable
import br.gov.sp.detran.consultas.ui.screens.LoginScreen
import br.gov.sp.detran.consultas.ui.viewmodels.LoginViewModel
import org.koin.androidx.compose.koinViewModel

const val loginRoute = "login"

fun NavGraphBuilder.loginScreen(
    onLoginSuccess: () -> Unit,
    onLoginError: () -> Unit,
    navController: NavHostController
) {
    composable(route = loginRoute) {
        // koinViewModel scopes the view model to this back-stack entry, so it is dropped when
        // login leaves the stack.
        LoginScreen(
            viewModel = koinViewModel<LoginViewModel>(),
            onLoginSuccess = onLoginSuccess,
            onLoginFailure = onLoginError,
            onNavigateToHome = {},
            navController = navController
        )
    }
}

fun NavController.navigateToLogin(navOptions: NavOptions? = null) {
    this.navigate(loginRoute, navOptions)
}

/**
 * Plain-call form of navigateToLogin, as most screens call it.
 */
@JvmName("navigateToLoginPlain")
fun navigateToLogin(navController: NavController, navOptions: NavOptions? = null) =
    navController.navigateToLogin(navOptions)
