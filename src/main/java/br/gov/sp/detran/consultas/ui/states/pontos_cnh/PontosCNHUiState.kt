/*
 * Holds the immutable screen state for CNH points: the points details, the fines list and an
 * optional error, each null until set.
 */
package br.gov.sp.detran.consultas.ui.states.pontos_cnh

import br.gov.sp.detran.consultas.ui.model.ExceptionError
import br.gov.sp.detran.consultas.ui.model.dashboard.DetalhesPontuacaoCNHResponse
import br.gov.sp.detran.consultas.ui.model.dashboard.ListaMultasResponse

data class PontosCNHUiState(
    val response: DetalhesPontuacaoCNHResponse? = null,
    val multasResponse: ListaMultasResponse? = null,
    val isLoadingScreen: Boolean = false,
    val isLoadingMultas: Boolean = false,
    val exceptionError: ExceptionError? = null
)
