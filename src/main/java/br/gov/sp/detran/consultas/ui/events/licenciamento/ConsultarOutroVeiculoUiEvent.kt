/*
 * Two sealed events: ClearAllData with no payload, and a fetch that carries placa and renavam.
 */
package br.gov.sp.detran.consultas.ui.events.licenciamento

sealed class ConsultarOutroVeiculoUiEvent {
    /**
     * As a data object it is one shared instance, so equality checks need no fields.
     */
    data object ClearAllData : ConsultarOutroVeiculoUiEvent()

    data class OnFetchVehicle(val placa: String, val renavam: String) : ConsultarOutroVeiculoUiEvent()
}
