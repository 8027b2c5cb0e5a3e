/*
 * Sealed fines details events, shaped like the IPVA ones but a distinct type, so neither stands in
 * for the other.
 */
package br.gov.sp.detran.consultas.ui.events.consultar_veiculos

sealed class DetalhesMultasUiEvent {

    data class OnFetchDebitos(
        val placa: String,
        val renavam: String,
        val cpf: String,
    ) : DetalhesMultasUiEvent()

}
