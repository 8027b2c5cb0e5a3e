/*
 * Holds vehicle list screen state: a nullable confiabilidade flag, the vehicles, their total, a
 * loading flag and an exception.
 */
package br.gov.sp.detran.consultas.ui.states.baixar_crlve

import br.gov.sp.detran.consultas.ui.model.ExceptionError
import br.gov.sp.detran.consultas.ui.model.licenciamento.Veiculo

/**
 * totalVehicles is stored on its own rather than derived from vehicles.
 */
data class BaixarCRLVeUiState(
    val confiabilidade: Boolean? = null,
    val vehicles: ArrayList<Veiculo>? = null,
    val totalVehicles: Int? = null,
    val isLoadingScreen: Boolean = false,
    val exceptionError: ExceptionError? = null
)
