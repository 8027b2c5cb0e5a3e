/*
 * Registers the loginSucesso destination and adds extension and plain calls that push the route.
 * Its screen gets the LoginDao passed to the graph builder, a Koin LoginViewModel and the
 * controller.
 */
package br.gov.sp.detran.consultas.ui.navigation

import androidx.navigation.NavController
import androidx.navigation.NavGraphBuilder
import androidx.navigation.compose.composable
import br.gov.sp.detran.consultas.dao.LoginDao
import br.gov.sp.detran.consultas.ui.screens.login.SucessoLogin
import br.gov.sp.detran.consultas.ui.viewmodels.LoginViewModel
import org.koin.androidx.compose.koinViewModel

const val loginSucessoRoute = "loginSucesso"

fun NavGraphBuilder.loginSucessoScreenGraph(loginDao: LoginDao, navController: NavController) {
    composable(route = loginSucessoRoute) {
        // koinViewModel keys on this destination's back-stack entry, so this LoginViewModel is a
        // different instance from the one the login destination received.
        SucessoLogin(
            loginDao = loginDao,
            viewModel = koinViewModel<LoginViewModel>(),
            navController = navController
        )
    }
}

fun NavController.navigateToLoginSucesso() {
    this.navigate(loginSucessoRoute)
}

/**
 * Plain-call form of navigateToLoginSucesso, as most screens call it.
 */
@JvmName("navigateToLoginSucessoPlain")
fun navigateToLoginSucesso(navController: NavController) = navController.navigateToLoginSucesso()
