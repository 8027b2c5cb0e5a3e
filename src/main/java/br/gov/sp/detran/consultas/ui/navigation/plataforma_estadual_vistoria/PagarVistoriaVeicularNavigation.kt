/*
 * Registers the inspection payment screen and maps its three exits. One goes back to the service
 * start and picks home or login from a logged-in flag the screen reports. One goes forward to the
 * platform entry route, and one simply pops the back stack.
 */
package br.gov.sp.detran.consultas.ui.navigation.plataforma_estadual_vistoria

import androidx.navigation.NavController
import androidx.navigation.NavGraphBuilder
import androidx.navigation.compose.composable

import br.gov.sp.detran.consultas.ui.screens.plataforma_estadual_vistoria.PagarVistoriaVeicularScreen
import br.gov.sp.detran.consultas.ui.navigation.navigateToHome
import br.gov.sp.detran.consultas.ui.navigation.navigateToLogin

const val plataformaEstadualVistoriaPagarVistoriaVeicularRoute = "plataformaEstadualVistoria/pagarVistoriaVeicular"

/**
 * Plataforma Estadual de Vistoria - Pagar Vistoria Veicular
 */
fun NavGraphBuilder.plataformaEstadualVistoriaPagarVistoriaVeicularGraph(navController: NavController) {
    composable(route = plataformaEstadualVistoriaPagarVistoriaVeicularRoute) {
        // Example: if the screen passes true to onNavigateToBackService, the user lands on home;
        // if it passes false, navigateToLogin runs instead.
        PagarVistoriaVeicularScreen(
            onNavigateToBackService = { isLoggedIn: Boolean ->
                if (isLoggedIn) navController.navigateToHome() else navController.navigateToLogin()
            },
            onNavigateToInitVistoria = {
                navController.navigateToPlataformaEstadualVistoriaInit()
            },
            onNavigateToBack = {
                navController.popBackStack() // Volta para a tela anterior
            }
        )
    }
}

fun NavController.navigateToPlataformaEstadualVistoriaPagarVistoriaVeicular() {
    this.navigate(route = plataformaEstadualVistoriaPagarVistoriaVeicularRoute)
}
