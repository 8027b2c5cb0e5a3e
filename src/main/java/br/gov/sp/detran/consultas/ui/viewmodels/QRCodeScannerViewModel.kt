/*
 * Keeps the scanner screen state in one state flow and changes it only through onEvent. onEvent
 * sends a scanned code or a reset request to a private handler.
 */
package br.gov.sp.detran.consultas.ui.viewmodels

import androidx.lifecycle.ViewModel
import br.gov.sp.detran.consultas.ui.events.QRCodeScannerUiEvent
import br.gov.sp.detran.consultas.ui.states.QRCodeScannerUiState
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update

class QRCodeScannerViewModel : ViewModel() {

    private val _uiState = MutableStateFlow(QRCodeScannerUiState())

    val uiState = _uiState.asStateFlow()

    fun onEvent(event: QRCodeScannerUiEvent) {
        when (event) {
            is QRCodeScannerUiEvent.OnQrCodeScanned -> qrCodeScanned(event.code)
            is QRCodeScannerUiEvent.OnResetScanner -> resetScanner()
        }
    }

    private fun qrCodeScanned(code: String) {
        // Keeps the rest of the previous state and stores the new code with scanning set to
        // false.
        _uiState.update { it.copy(isScanning = false, scannedCode = code) }
    }

    private fun resetScanner() {
        // Replaces the whole state with defaults instead of copying it, so the stored code and
        // every other field are discarded.
        _uiState.update { QRCodeScannerUiState() }
    }
}
