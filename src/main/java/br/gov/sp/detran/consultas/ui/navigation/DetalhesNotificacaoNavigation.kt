package br.gov.sp.detran.consultas.ui.navigation

import androidx.navigation.NavController
import androidx.navigation.NavGraphBuilder
import androidx.navigation.compose.composable
import br.gov.sp.detran.consultas.ui.screens.DetalhesNotificacaoScreen

const val detalhesNotificacaoRoute = "detalhesNotificacao/{id}"

fun NavGraphBuilder.detalhesNotificacaoGraph(navController: NavController) {
    composable(route = detalhesNotificacaoRoute) { backStackEntry ->
        // The id is a path segment, so it is always present once the route matched.
        DetalhesNotificacaoScreen(
            id = backStackEntry.arguments?.getString("id").orEmpty(),
            navController = navController
        )
    }
}

/**
 * Opens the detail of one inbox message.
 */
fun navigateToDetalhesNotificacao(navController: NavController, notificacaoId: String) {
    navController.navigate(detalhesNotificacaoRoute.replace("{id}", notificacaoId))
}
