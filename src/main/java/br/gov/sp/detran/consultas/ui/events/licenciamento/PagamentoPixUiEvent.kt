/*
 * Two events with the same placa and renavam payload; data class equality also checks the type, so
 * one never equals the other.
 */
package br.gov.sp.detran.consultas.ui.events.licenciamento

sealed class PagamentoPixUiEvent {
    data class OnFetchCreateQRCode(val placa: String, val renavam: String) : PagamentoPixUiEvent()

    data class OnFetchCheckStatusQRCode(val placa: String, val renavam: String) : PagamentoPixUiEvent()
}
