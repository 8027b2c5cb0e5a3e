/*
 * Registers the vehicle-document listing destination in a navigation graph and wires its screen's
 * three callbacks to other destinations. A chosen placa and renavam go to the single-document
 * route, while the home and no-vehicles callbacks use navigation helpers from other packages.
 * navigateTobaixarCRLVe opens this listing by its fixed route.
 */
package br.gov.sp.detran.consultas.ui.navigation.baixar_crlve

import android.os.Build
import androidx.annotation.RequiresApi
import androidx.navigation.NavController
import androidx.navigation.NavGraphBuilder
import androidx.navigation.compose.composable

import br.gov.sp.detran.consultas.ui.screens.baixar_crlve.BaixarCRLVeScreen

import br.gov.sp.detran.consultas.ui.navigation.navigateToHome
import br.gov.sp.detran.consultas.ui.navigation.licenciamento.navigateToLicenciamentoSemVeiculo

const val baixarCRLVeRoute = "baixarCRLVe/listagem"

/**
 * Callers building this graph must run on API 26 (O) or higher, as the annotation demands.
 */
@RequiresApi(Build.VERSION_CODES.O)
fun NavGraphBuilder.baixarCRLVeGraph(
    navController: NavController
) {
    composable(baixarCRLVeRoute) {
        BaixarCRLVeScreen(
            onNavigateToCRLVe = { placa, renavam ->
                navController.navigateTobaixarCRLVeDocumento(placa, renavam)
            },
            onNavigateToHome = {
                navController.navigateToHome()
            },
            onNavigateToSemVeiculos = {
                navController.navigateToLicenciamentoSemVeiculo()
            }
        )
    }
}

fun NavController.navigateTobaixarCRLVe() = navigate(baixarCRLVeRoute)
