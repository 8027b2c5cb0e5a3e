/*
 * Immutable state with a loading flag, an optional error message and two nullable string
 * responses, all empty by default.
 */
package br.gov.sp.detran.consultas.ui.states.transferencia

import br.gov.sp.detran.consultas.ui.model.Response

data class AssinadorUiState(
    val isLoading: Boolean = false,
    val errorMessage: String? = null,
    val assinadorResponse: Response<String>? = null,
    val atualizarEstadoResponse: Response<String>? = null
)
