/*
 * Immutable screen state for looking up a vehicle; the defaults mean no vehicle, not flagged as
 * not found, not loading and no error.
 */
package br.gov.sp.detran.consultas.ui.states.licenciamento

import br.gov.sp.detran.consultas.ui.model.ExceptionError
import br.gov.sp.detran.consultas.ui.model.licenciamento.Veiculo

data class ConsultarOutroVeiculoUiState(
    val vehicle: Veiculo? = null,
    val isVehicleNotFound: Boolean = false,
    val isLoadingScreen: Boolean = false,
    val exceptionError: ExceptionError? = null
)
