/*
 * Sealed UI events for the vehicle data screen: a fetch by placa and renavam, and a checked-all
 * Boolean toggle.
 */
package br.gov.sp.detran.consultas.ui.events.consultar_veiculos

sealed class DadosVeiculoUiEvent {

    data class OnFetchVehicle(
        val placa: String,
        val renavam: String,
    ) : DadosVeiculoUiEvent()

    data class OnChangeCheckedAllPayments(
        val value: Boolean,
    ) : DadosVeiculoUiEvent()

}
