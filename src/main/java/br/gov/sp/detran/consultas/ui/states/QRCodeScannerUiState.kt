/*
 * Holds scanner screen state, which starts scanning with no code or error.
 */
package br.gov.sp.detran.consultas.ui.states

data class QRCodeScannerUiState(
    val isScanning: Boolean = true,
    val scannedCode: String? = null,
    val error: String? = null
)
