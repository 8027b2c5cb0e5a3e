/*
 * Immutable screen state holding a loading flag, optional error text and an optional string-typed
 * response.
 */
package br.gov.sp.detran.consultas.ui.states

import br.gov.sp.detran.consultas.ui.model.Response

data class ConfiabilidadeUiState(
    val isLoading: Boolean = false,
    val errorMessage: String? = null,
    val confiabilidadeResponse: Response<String>? = null
)
