/*
 * Sealed UI event hierarchy whose one case carries a cpf string.
 */
package br.gov.sp.detran.consultas.ui.events

sealed class DebitosPendentesUiEvent {
    data class OnFetchDebitosPendentes(val cpf: String) : DebitosPendentesUiEvent()
}
