/*
 * Holds the selected vehicle type; the default null means none is chosen yet.
 */
package br.gov.sp.detran.consultas.ui.states.consultar_veiculos

data class TipoVeiculoUiState(
    val vehicleType: VehicleType? = null
)
