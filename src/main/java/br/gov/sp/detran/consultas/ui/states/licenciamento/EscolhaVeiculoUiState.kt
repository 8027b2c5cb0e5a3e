/*
 * Immutable screen state pairing one vehicle with a nullable list of vehicles, plus loading and
 * error flags; both vehicle fields default to null.
 */
package br.gov.sp.detran.consultas.ui.states.licenciamento

import br.gov.sp.detran.consultas.ui.model.ExceptionError
import br.gov.sp.detran.consultas.ui.model.licenciamento.Veiculo

import java.util.ArrayList

data class EscolhaVeiculoUiState(
    val vehicle: Veiculo? = null,
    val vehicles: ArrayList<Veiculo>? = null,
    val isLoadingScreen: Boolean = false,
    val exceptionError: ExceptionError? = null
)
