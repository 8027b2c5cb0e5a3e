/*
 * Registers the face-recognition step of the reconv flow and the call that opens it. It sits
 * between the contract and signing steps. The params arrive through withReconvParams and are
 * passed unchanged to the signing step when the screen moves on, keeping the actionType chosen on
 * the contract.
 */
package br.gov.sp.detran.consultas.ui.navigation.reconv

import androidx.navigation.NavController
import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavHostController
import androidx.navigation.compose.composable

import br.gov.sp.detran.consultas.ui.model.reconv.ReconvParams
import br.gov.sp.detran.consultas.ui.navigation.navigateToHome
import br.gov.sp.detran.consultas.ui.screens.reconv.ReconhecimentoFacialScreen

const val reconvReconhecimentoFacialRoute = "reconv/{reconvParams}/reconhecimento-facial"

fun NavGraphBuilder.reconvReconhecimentoFacialGraph(navigation: NavHostController) {
    composable(reconvReconhecimentoFacialRoute) { entry ->
        withReconvParams(entry, navigation) { reconvParams ->
            ReconhecimentoFacialScreen(
                reconvParams = reconvParams,
                onNavigateToNext = { navigateToReconvAssinatura(navigation, reconvParams) },
                onNavigateToHome = { navigation.navigateToHome() }
            )
        }
    }
}

fun navigateToReconvReconhecimentoFacial(navController: NavController, reconvParams: ReconvParams) {
    // Called from the contract step for every action other than CANCELAR.
    navController.navigate(reconvRoute(reconvReconhecimentoFacialRoute, reconvParams))
}
