/*
 * Sealed scanner events: either a parameterless reset object or a scanned code string.
 */
package br.gov.sp.detran.consultas.ui.events

sealed class QRCodeScannerUiEvent {
    data object OnResetScanner : QRCodeScannerUiEvent()
    data class OnQrCodeScanned(val code: String) : QRCodeScannerUiEvent()
}
