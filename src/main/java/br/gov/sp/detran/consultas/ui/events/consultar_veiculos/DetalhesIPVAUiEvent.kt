/*
 * Sealed IPVA details events; the one event requests debts by placa, renavam and cpf.
 */
package br.gov.sp.detran.consultas.ui.events.consultar_veiculos

sealed class DetalhesIPVAUiEvent {

    data class OnFetchDebitos(
        val placa: String,
        val renavam: String,
        val cpf: String,
    ) : DetalhesIPVAUiEvent()

}
