/*
 * Immutable screen state for choosing a vehicle: the selected vehicle, the available vehicles, and
 * flags for an empty list and for loading.
 */
package br.gov.sp.detran.consultas.ui.states.consultar_veiculos

import br.gov.sp.detran.consultas.ui.model.ExceptionError
import br.gov.sp.detran.consultas.ui.model.consultar_veiculos.Veiculo

data class EscolhaVeiculoUiState(
    val vehicle: Veiculo? = null,
    val vehicles: List<Veiculo>? = emptyList(),
    val emptyVehicleList: Boolean = false,
    val isLoadingScreen: Boolean = false,
    val exceptionError: ExceptionError? = null,
)
