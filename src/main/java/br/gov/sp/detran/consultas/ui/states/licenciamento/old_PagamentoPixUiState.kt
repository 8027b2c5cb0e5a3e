/*
 * Immutable state holding a loading flag, optional error text and two optional responses of one QR
 * code type.
 */
package br.gov.sp.detran.consultas.ui.states.licenciamento

import br.gov.sp.detran.consultas.ui.model.Response
import br.gov.sp.detran.consultas.ui.model.licenciamento.QRCodeResponse

data class old_PagamentoPixUiState(
    val isLoading: Boolean = false,
    val errorMessage: String? = null,
    val qrCodeResponse: Response<QRCodeResponse>? = null,
    val qrCodeStatus: Response<QRCodeResponse>? = null
)
