/*
 * Wraps the shared scanner screen with a fixed title, handing back navigation and each scanned QR
 * text straight to the caller.
 */
package br.gov.sp.detran.consultas.ui.screens.consultar_pecas

import androidx.compose.runtime.Composable
import br.gov.sp.detran.consultas.ui.componets.QRCodeScannerDefaultScreen

@Composable
fun QRCodeScannerScreen(
    onNavigateBack: () -> Unit,
    onNavigateResult: (result: String) -> Unit
) {
    QRCodeScannerDefaultScreen(
        title = "Pesquisar Peças de Veículos",
        onBack = onNavigateBack,
        onQrCodeResult = onNavigateResult
    )
}
