/*
 * Pairs one data object with a list of included entries.
 */
package br.gov.sp.detran.consultas.ui.model.pagamentos.request

data class GenerateQrCodeRequest(
    val data: GenerateQrCodeData,
    val included: List<GenerateQrCodeIncluded>
)
