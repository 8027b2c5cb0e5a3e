/*
 * Registers the signing step of the reconv flow and the call that opens it. Its params arrive
 * through withReconvParams, which goes home when they are missing or cannot be parsed. From here,
 * the cancel action opens the cancellation step with the params' actionType set to CANCELAR, while
 * back pops the stack.
 */
package br.gov.sp.detran.consultas.ui.navigation.reconv

import androidx.navigation.NavController
import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavHostController
import androidx.navigation.compose.composable

import br.gov.sp.detran.consultas.ui.model.reconv.ActionType
import br.gov.sp.detran.consultas.ui.model.reconv.ReconvParams
import br.gov.sp.detran.consultas.ui.navigation.navigateToHome
import br.gov.sp.detran.consultas.ui.screens.reconv.AssinaturaScreen

const val reconvAssinaturaRoute = "reconv/{reconvParams}/assinatura"

fun NavGraphBuilder.reconvAssinaturaGraph(navigation: NavHostController) {
    composable(reconvAssinaturaRoute) { entry ->
        withReconvParams(entry, navigation) { reconvParams ->
            AssinaturaScreen(
                reconvParams = reconvParams,
                onNavigateToHome = { navigation.navigateToHome() },
                onNavigateToCancelamentoRealizado = {
                    navigateToReconvCancelamento(navigation, reconvParams.copy(actionType = ActionType.CANCELAR))
                },
                onNavigateToBack = { navigation.popBackStack() }
            )
        }
    }
}

fun navigateToReconvAssinatura(navController: NavController, reconvParams: ReconvParams) {
    // reconvRoute(route, params) fills {reconvParams} with the encoded JSON, the same way for
    // every reconv step.
    navController.navigate(reconvRoute(reconvAssinaturaRoute, reconvParams))
}
