/*
 * Registers the cancellation step of the reconv flow and the call that opens it. The params come
 * through withReconvParams. The way back to the contract navigates forward to a new contract
 * destination with the same params, instead of popping the stack.
 */
package br.gov.sp.detran.consultas.ui.navigation.reconv

import androidx.navigation.NavController
import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavHostController
import androidx.navigation.compose.composable

import br.gov.sp.detran.consultas.ui.model.reconv.ReconvParams
import br.gov.sp.detran.consultas.ui.navigation.navigateToHome
import br.gov.sp.detran.consultas.ui.screens.reconv.CancelamentoScreen

const val reconvCancelamentoRoute = "reconv/{reconvParams}/cancelamento"

fun NavGraphBuilder.reconvCancelamentoGraph(navigation: NavHostController) {
    composable(reconvCancelamentoRoute) { entry ->
        withReconvParams(entry, navigation) { reconvParams ->
            CancelamentoScreen(
                reconvParams = reconvParams,
                onNavigateToHome = { navigation.navigateToHome() },
                onNavigateToBackContrato = { navigateToReconvContrato(navigation, reconvParams) }
            )
        }
    }
}

fun navigateToReconvCancelamento(navController: NavController, reconvParams: ReconvParams) {
    // Reaches this step with whatever actionType the caller set on the params.
    navController.navigate(reconvRoute(reconvCancelamentoRoute, reconvParams))
}
