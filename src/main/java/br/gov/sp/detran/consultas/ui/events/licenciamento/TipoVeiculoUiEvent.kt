/*
 * Sealed event hierarchy whose only case carries the chosen VehicleType.
 */
package br.gov.sp.detran.consultas.ui.events.licenciamento

sealed class TipoVeiculoUiEvent {
    data class OnChangeVehicleType(val vehicleType: VehicleType) : TipoVeiculoUiEvent()
}
