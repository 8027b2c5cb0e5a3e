/*
 * Both cases hold placa and renavam, but as separate data classes they never equal each other,
 * even with matching values.
 */
package br.gov.sp.detran.consultas.ui.events.consultar_veiculos

sealed class PagamentoPixCertidaoUiEvent {
    data class OnFetchCreateQRCode(
        val placa: String,
        val renavam: String
    ) : PagamentoPixCertidaoUiEvent()

    data class OnFetchCheckQRCodeEstado(
        val placa: String,
        val renavam: String
    ) : PagamentoPixCertidaoUiEvent()
}
