/*
 * Immutable state for a Pix payment step whose two responses are separately nullable.
 */
package br.gov.sp.detran.consultas.ui.states.transferencia

import br.gov.sp.detran.consultas.ui.model.Response
import br.gov.sp.detran.consultas.ui.model.transferencia.QrCodePixCheckResponse
import br.gov.sp.detran.consultas.ui.model.transferencia.QrCodePixResponse

data class PagamentoPixTdvUiState(
    val isLoading: Boolean = false,
    val qrCodeResponse: Response<QrCodePixResponse>? = null,
    val qrCodePixCheckResponse: Response<QrCodePixCheckResponse>? = null,
    val errorMessage: String? = null
)
