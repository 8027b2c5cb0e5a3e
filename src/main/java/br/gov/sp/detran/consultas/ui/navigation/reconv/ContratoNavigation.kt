/*
 * Registers the contract step of the reconv flow and the call that opens it. The screen reports
 * the chosen ActionType, and the params are copied with it and passed on: to the cancellation step
 * for CANCELAR and to the face-recognition step for any other value. Every later step therefore
 * sees the choice.
 */
package br.gov.sp.detran.consultas.ui.navigation.reconv

import androidx.navigation.NavController
import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavHostController
import androidx.navigation.compose.composable

import br.gov.sp.detran.consultas.ui.model.reconv.ActionType
import br.gov.sp.detran.consultas.ui.model.reconv.ReconvParams
import br.gov.sp.detran.consultas.ui.navigation.navigateToHome
import br.gov.sp.detran.consultas.ui.screens.reconv.ContratoScreen

const val reconvContratoRoute = "reconv/{reconvParams}/contrato"

fun NavGraphBuilder.reconvContratoGraph(navigation: NavHostController) {
    composable(reconvContratoRoute) { entry ->
        withReconvParams(entry, navigation) { reconvParams ->
            ContratoScreen(
                reconvParams = reconvParams,
                onNavigateToHome = { navigation.navigateToHome() },
                onNavigateToNext = { actionType ->
                    // Signing first goes through the face check; cancelling goes straight on.
                    val params = reconvParams.copy(actionType = actionType)
                    if (actionType == ActionType.CANCELAR) {
                        navigateToReconvCancelamento(navigation, params)
                    } else {
                        navigateToReconvReconhecimentoFacial(navigation, params)
                    }
                }
            )
        }
    }
}

fun navigateToReconvContrato(navController: NavController, reconvParams: ReconvParams) {
    // Also used by the cancellation step to return here, which adds a new contract entry to the
    // stack.
    navController.navigate(reconvRoute(reconvContratoRoute, reconvParams))
}
