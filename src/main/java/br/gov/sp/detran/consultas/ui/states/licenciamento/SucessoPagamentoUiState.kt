/*
 * Immutable state pairing a loading flag and optional error text with an optional wrapped CRLV
 * response.
 */
package br.gov.sp.detran.consultas.ui.states.licenciamento

import br.gov.sp.detran.consultas.ui.model.Response
import br.gov.sp.detran.consultas.ui.model.licenciamento.CRLVResponse

data class SucessoPagamentoUiState(
    val isLoading: Boolean = false,
    val errorMessage: String? = null,
    val crlvResponse: Response<CRLVResponse>? = null
)
