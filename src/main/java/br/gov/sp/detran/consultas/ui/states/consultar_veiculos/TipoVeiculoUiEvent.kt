/*
 * Sealed event type with one case, which carries the chosen vehicle type.
 */
package br.gov.sp.detran.consultas.ui.states.consultar_veiculos

sealed class TipoVeiculoUiEvent {
    data class onChangeVehicleType(val vehicleType: VehicleType) : TipoVeiculoUiEvent()
}
