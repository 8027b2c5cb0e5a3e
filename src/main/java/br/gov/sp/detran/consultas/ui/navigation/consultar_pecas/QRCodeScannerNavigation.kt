/*
 * Registers the QR code scanner screen as a navigation destination and wires its callbacks: going
 * back returns to the part query screen, and a scanned part number opens the search result with
 * the scan flag set.
 */
package br.gov.sp.detran.consultas.ui.navigation.consultar_pecas

import androidx.navigation.NavController
import androidx.navigation.NavGraphBuilder
import androidx.navigation.compose.composable

import br.gov.sp.detran.consultas.ui.screens.consultar_pecas.QRCodeScannerScreen

const val consultarPecaQRCodeScannerRoute = "consultarPeca/QRCodeScanner"

fun NavGraphBuilder.consultarPecaQRCodeScannerGraph(
    navController: NavController
) {
    composable(consultarPecaQRCodeScannerRoute) {
        QRCodeScannerScreen(
            onNavigateBack = {
                navController.navigateToConsultarPeca()
            },
            onNavigateResult = { numeroPeca ->
                navController.navigateToConsultarPecaResultadoPesquisa(
                    numeroPeca = numeroPeca,
                    qrCodeScan = true
                )
            }
        )
    }
}

/**
 * Navigates with the literal route, since it has no placeholders to fill.
 */
fun NavController.navigateToConsultarPecaQRCodeScanner() =
    this.navigate(consultarPecaQRCodeScannerRoute)
