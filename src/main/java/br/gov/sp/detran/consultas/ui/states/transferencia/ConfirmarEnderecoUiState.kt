package br.gov.sp.detran.consultas.ui.states.transferencia

import br.gov.sp.detran.consultas.ui.model.Response
import br.gov.sp.detran.consultas.ui.model.transferencia.autodeclaracaoResidenciaResponse
import br.gov.sp.detran.consultas.ui.model.transferencia.criarComunicacaoVendaEnotariadoResponse
import br.gov.sp.detran.consultas.ui.model.transferencia.encontrarTransf

/**
 * Each request of ConfirmarEnderecoViewModel fills its own response field; the defaults give an
 * idle screen with no declaration text.
 */
data class ConfirmarEnderecoUiState(
    val isLoading: Boolean = false,
    val errorMessage: String? = null,
    val autodeclaracaoResidenciaComprador: String = "",
    val obterAutodeclaracaoResidenciaResponse: Response<encontrarTransf>? = null,
    val autodeclaracaoResidenciaResponse: Response<autodeclaracaoResidenciaResponse>? = null,
    val criarComunicacaoVendaEnotariadoResponse: Response<criarComunicacaoVendaEnotariadoResponse>? = null,
    val atualizarAutodeclaracaoResponse: Response<String>? = null,
    val atualizarAutodeclaracaoRenaveResponse: Response<String>? = null,
    val consultarTransfVeiculoResponse: Response<encontrarTransf>? = null
)
