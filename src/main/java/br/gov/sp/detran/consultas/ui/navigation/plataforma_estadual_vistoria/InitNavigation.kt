/*
 * Registers the inspection platform entry screen and sends its actions outward. Paying goes to the
 * payment destination in this package, and consulting goes to a destination in the consulta
 * subpackage. Login outcomes go to callbacks supplied by the caller. The NavController is also
 * handed to the screen directly.
 */
package br.gov.sp.detran.consultas.ui.navigation.plataforma_estadual_vistoria

import androidx.navigation.NavController
import androidx.navigation.NavGraphBuilder
import androidx.navigation.compose.composable

import br.gov.sp.detran.consultas.ui.screens.plataforma_estadual_vistoria.InitScreen
import br.gov.sp.detran.consultas.ui.navigation.plataforma_estadual_vistoria.consulta.navigateToPlataformaEstadualVistoriaConsultarPagamento

/**
 * Nested routes such as the payment screen's extend this prefix with a slash, for example
 * plataformaEstadualVistoria/pagarVistoriaVeicular.
 */
const val plataformaEstadualVistoriaInitRoute = "plataformaEstadualVistoria"

/**
 * Plataforma Estadual de Vistoria
 */
fun NavGraphBuilder.plataformaEstadualVistoriaInitGraph(
    navController: NavController,
    onLoginSuccess: () -> Unit,
    onLoginError: () -> Unit,
) {
    composable(route = plataformaEstadualVistoriaInitRoute) {
        // The caller's onLoginError is forwarded unchanged under the screen's parameter name
        // onLoginFailure.
        InitScreen(
            onNavigateToPagarVistoria = {
                navController.navigateToPlataformaEstadualVistoriaPagarVistoriaVeicular()
            },
            onNavigateToConsultarVistoria = {
                navController.navigateToPlataformaEstadualVistoriaConsultarPagamento()
            },
            onLoginSuccess = onLoginSuccess,
            onLoginFailure = onLoginError,
            navController = navController,
        )
    }
}

fun NavController.navigateToPlataformaEstadualVistoriaInit() {
    this.navigate(route = plataformaEstadualVistoriaInitRoute)
}
