/*
 * Immutable state with a loading flag, optional error text and one nullable string response.
 */
package br.gov.sp.detran.consultas.ui.states.transferencia

import br.gov.sp.detran.consultas.ui.model.Response

data class ConfirmarIntencaoUiState(
    val isLoading: Boolean = false,
    val errorMessage: String? = null,
    val criarAtpveResponse: Response<String>? = null
)
