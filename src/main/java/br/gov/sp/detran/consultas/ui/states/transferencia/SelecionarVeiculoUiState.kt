/*
 * Read-only screen state holding a loading flag, an error text, and nullable Response slots for a
 * listaVeiculoResponse, a listaTransf and a Unit result.
 */
package br.gov.sp.detran.consultas.ui.states.transferencia

import br.gov.sp.detran.consultas.ui.model.Response
import br.gov.sp.detran.consultas.ui.model.transferencia.listaTransf
import br.gov.sp.detran.consultas.ui.model.transferencia.listaVeiculoResponse

data class SelecionarVeiculoUiState(
    val isLoading: Boolean = false,
    val errorMessage: String? = null,
    val listaVeiculoResponse: Response<listaVeiculoResponse>? = null,
    val listaVeiculoCompradorResponse: Response<listaTransf>? = null,
    val verificarErroResponse: Response<Unit>? = null
)
