package br.gov.sp.detran.consultas.ui.model.transferencia

/**
 * Pairs a status-check result with error info and a status string.
 */
data class QrCodePixCheckResponse(
    val result: QrCodePixCheck,
    val error: ErrorInfo,
    val status: String,
)
