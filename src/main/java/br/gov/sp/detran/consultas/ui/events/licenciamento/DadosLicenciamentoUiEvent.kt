/*
 * A single sealed event that carries the placa and renavam strings.
 */
package br.gov.sp.detran.consultas.ui.events.licenciamento

sealed class DadosLicenciamentoUiEvent {
    data class OnFetchVehicleData(val placa: String, val renavam: String) : DadosLicenciamentoUiEvent()
}
