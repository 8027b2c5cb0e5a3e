/*
 * Holds an immutable loading flag, nullable but defaulting to false, and an optional error.
 */
package br.gov.sp.detran.consultas.ui.states.consultar_pecas

import br.gov.sp.detran.consultas.ui.model.ExceptionError

data class ConsultarPecasUiState(
    val isLoadingScreen: Boolean? = false,
    val exceptionError: ExceptionError? = null
)
