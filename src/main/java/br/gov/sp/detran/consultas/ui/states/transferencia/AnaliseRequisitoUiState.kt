/*
 * Immutable state for an analysis step, holding a loading flag, an optional error and one nullable
 * Response per request kind; new states come from the data class's generated copy.
 */
package br.gov.sp.detran.consultas.ui.states.transferencia

import br.gov.sp.detran.consultas.ui.model.Response
import br.gov.sp.detran.consultas.ui.model.transferencia.ModoAnalise
import br.gov.sp.detran.consultas.ui.model.transferencia.criarTransferenciaVeiculoResponse
import br.gov.sp.detran.consultas.ui.model.transferencia.listaTransf

data class AnaliseRequisitoUiState(
    val isLoading: Boolean = false,
    val errorMessage: String? = null,
    val criarTransferenciaResponse: Response<criarTransferenciaVeiculoResponse>? = null,
    val listaTransfResponse: Response<listaTransf>? = null,
    val cancelarTransfResponse: Response<String>? = null,
    val modo: ModoAnalise = ModoAnalise.ANALISE
)
