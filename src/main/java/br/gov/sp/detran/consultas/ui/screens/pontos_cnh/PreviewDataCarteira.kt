package br.gov.sp.detran.consultas.ui.screens.pontos_cnh

/**
 * Summary of the driver's licence shown by MuralData: points of the last 12 months, the licence's
 * expiry date (yyyy-MM-dd) and the counts of appealable processes and of fines open to indication.
 */
data class PreviewDataCarteira(
    val totalPontos: Int,
    val dataVencimentoCNH: String,
    val totalProcessos: Int,
    val totalMultas: Int
)
