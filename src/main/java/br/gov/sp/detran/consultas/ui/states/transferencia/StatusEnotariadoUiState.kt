/*
 * Read-only screen state with a loading flag, an error text, and two nullable Response slots, one
 * for a listaTransf and one for a DebtsSheetResponse.
 */
package br.gov.sp.detran.consultas.ui.states.transferencia

import br.gov.sp.detran.consultas.ui.model.Response
import br.gov.sp.detran.consultas.ui.model.transferencia.DebtsSheetResponse
import br.gov.sp.detran.consultas.ui.model.transferencia.listaTransf

data class StatusEnotariadoUiState(
    val isLoading: Boolean = false,
    val errorMessage: String? = null,
    val listaVeiculoCompradorResponse: Response<listaTransf>? = null,
    val debitsReponse: Response<DebtsSheetResponse>? = null

)
