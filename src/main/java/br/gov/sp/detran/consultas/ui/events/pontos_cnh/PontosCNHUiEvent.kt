/*
 * Sealed UI events: one argument-free data object and one data class carrying cpf and
 * ultimosMeses.
 */
package br.gov.sp.detran.consultas.ui.events.pontos_cnh

sealed class PontosCNHUiEvent {

    data object OnFetchDetalhesPontosCNH : PontosCNHUiEvent()

    data class OnFetchListaMultas(
        val cpf: String,
        val ultimosMeses: Boolean,
    ) : PontosCNHUiEvent()
}
