/*
 * Immutable screen state with a nullable confiabilidade flag, loading initially false, and an
 * optional error.
 */
package br.gov.sp.detran.consultas.ui.states.reconv

import br.gov.sp.detran.consultas.ui.model.ExceptionError

data class ReconvUiState(
    val confiabilidade: Boolean? = null,
    val isLoadingScreen: Boolean = false,
    val exceptionError: ExceptionError? = null
)
