/*
 * Adds the services hub to a Compose navigation graph and gives a way to navigate to it. The hub
 * does no navigating of its own: the caller supplies one lambda for each service, and the screen
 * calls that lambda when the user picks the service.
 */
package br.gov.sp.detran.consultas.ui.navigation

import androidx.navigation.NavController
import androidx.navigation.NavGraphBuilder
import androidx.navigation.compose.composable
import br.gov.sp.detran.consultas.ui.screens.ServicosScreen

const val servicosRoute = "servicos"

fun NavGraphBuilder.servicosGraph(
    onNavigateToLicenciamento: () -> Unit,
    onNavigateToTransferencia: () -> Unit,
    onNavigateToConsulta: () -> Unit,
    onNavigateToReconv: () -> Unit,
    onNavigateToConsultaPeca: () -> Unit,
    onNavigateToPagarVistoria: () -> Unit,
    onNavigateToBaixarCRLVe: () -> Unit
){
    composable(servicosRoute){
        // The arguments are named, so passing BaixarCRLVe before PagarVistoria is harmless. A new
        // service needs a parameter here as well as on the screen.
        ServicosScreen(
            onNavigateToLicenciamento = onNavigateToLicenciamento,
            onNavigateToTransferencia = onNavigateToTransferencia,
            onNavigateToConsulta = onNavigateToConsulta,
            onNavigateToReconv = onNavigateToReconv,
            onNavigateToConsultaPeca = onNavigateToConsultaPeca,
            onNavigateToBaixarCRLVe = onNavigateToBaixarCRLVe,
            onNavigateToPagarVistoria = onNavigateToPagarVistoria,
        )
    }
}

fun NavController.navigateToServicos(){
    navigate(servicosRoute)
}
