package br.gov.sp.detran.consultas.ui.model.transferencia

/**
 * Pairs a generated QR code with error info and a status string.
 */
data class QrCodePixResponse(
    val result: QrCodePix,
    val error: ErrorInfo,
    val status: String
)
