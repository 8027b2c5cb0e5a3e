/*
 * A single sealed event whose only payload is the placa and renavam strings.
 */
package br.gov.sp.detran.consultas.ui.events.licenciamento

sealed class DetalhesMultasRenainfUiEvent {
    data class OnFetchDebitsRenainf(val placa: String, val renavam: String) :
        DetalhesMultasRenainfUiEvent()
}
