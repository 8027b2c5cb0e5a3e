/*
 * Immutable state for pending debts: an optional DebitosPendentesResponse, a whole-screen loading
 * flag and an optional ExceptionError, with no response, no error and loading off by default.
 */
package br.gov.sp.detran.consultas.ui.states

import br.gov.sp.detran.consultas.ui.model.ExceptionError
import br.gov.sp.detran.consultas.ui.model.dashboard.DebitosPendentesResponse

data class DebitosPendentesUiState(
    val response: DebitosPendentesResponse? = null,
    val isLoadingScreen: Boolean = false,
    val exceptionError: ExceptionError? = null
)
