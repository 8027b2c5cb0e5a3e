/*
 * Registers the certificate reprint screen under a fixed route with no arguments, and provides the
 * call that opens it. The screen hands the chosen certificate back through a callback, which opens
 * the document destination.
 */
package br.gov.sp.detran.consultas.ui.navigation.consultar_veiculos

import androidx.navigation.NavController
import androidx.navigation.NavGraphBuilder
import androidx.navigation.compose.composable
import br.gov.sp.detran.consultas.ui.screens.consultar_veiculos.ReimprimirCertidaoScreen

const val consultarVeiculoReimprimirCertidaoRoute =
    "consultarVeiculo/reimprimirCertidao"

fun NavGraphBuilder.consultarVeiculoReimprimirCertidaoGraph(
    navController: NavController
) {
    composable(consultarVeiculoReimprimirCertidaoRoute) {
        ReimprimirCertidaoScreen(
            onNavigateToReimprimirCertidaoDocumento = { certidao ->
                navController.navigateToConsultarVeiculoReimprimirCertidaoDocumento(
                    certidao = certidao
                )
            },
            onNavigateToBack = { navController.popBackStack() }
        )
    }
}

fun NavController.navigateToConsultarVeiculoReimprimirCertidao() {
    navigate(consultarVeiculoReimprimirCertidaoRoute)
}
