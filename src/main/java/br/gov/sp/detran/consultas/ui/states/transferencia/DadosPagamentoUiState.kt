/*
 * Immutable state whose defaults mean not loading, no debts sheet response stored and no error
 * message.
 */
package br.gov.sp.detran.consultas.ui.states.transferencia

import br.gov.sp.detran.consultas.ui.model.Response
import br.gov.sp.detran.consultas.ui.model.transferencia.DebtsSheetResponse

data class DadosPagamentoUiState(
    val isLoading: Boolean = false,
    val debitsSheetResponse: Response<DebtsSheetResponse>? = null,
    val errorMessage: String? = null
)
