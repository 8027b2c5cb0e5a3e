/*
 * Immutable state carrying the chosen vehicle type, null by default.
 */
package br.gov.sp.detran.consultas.ui.states.licenciamento

import br.gov.sp.detran.consultas.ui.events.licenciamento.VehicleType

data class TipoVeiculoUiState(
    val vehicleType: VehicleType? = null
)
