/*
 * Immutable cancellation screen state, where isCancelado defaults to null rather than false and
 * loading starts true.
 */
package br.gov.sp.detran.consultas.ui.states.reconv

import br.gov.sp.detran.consultas.ui.model.ExceptionError

data class CancelamentoUiState(
    val isCancelado: Boolean? = null,
    val isLoadingScreen: Boolean = true,
    val exceptionError: ExceptionError? = null
)
