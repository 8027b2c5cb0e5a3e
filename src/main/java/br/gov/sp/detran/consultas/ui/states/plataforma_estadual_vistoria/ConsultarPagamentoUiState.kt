/*
 * Immutable screen state for the payment consultation flow, starting at the TIPO_CONSULTA step
 * with the user's selections held in ConsultarData. Each backend result sits in its own nullable
 * Response field, so null means nothing has been stored for that call yet.
 */
package br.gov.sp.detran.consultas.ui.states.plataforma_estadual_vistoria

import br.gov.sp.detran.consultas.ui.model.ExceptionError
import br.gov.sp.detran.consultas.ui.model.Response
import br.gov.sp.detran.consultas.ui.model.plataforma_estadual_vistoria.StepContentType
import br.gov.sp.detran.consultas.ui.model.plataforma_estadual_vistoria.consulta.BuscarDocumentoRestituidoResponse
import br.gov.sp.detran.consultas.ui.model.plataforma_estadual_vistoria.consulta.BuscarDocumentoVistoriaResponse
import br.gov.sp.detran.consultas.ui.model.plataforma_estadual_vistoria.consulta.ConsultarPagamentoRestituidoResponse
import br.gov.sp.detran.consultas.ui.model.plataforma_estadual_vistoria.consulta.ListarPagamentoResponse
import br.gov.sp.detran.consultas.ui.model.plataforma_estadual_vistoria.consulta.SolicitarRestituicaoResponse

/**
 * Changes go through copy(), which replaces the named fields while every other field keeps its
 * value; isLoading, exception and errorMessage are independent fields, so setting one leaves the
 * others as they were.
 */
data class ConsultarPagamentoUiState(
    val currentStep: StepContentType = StepContentType.TIPO_CONSULTA,
    val data: ConsultarData = ConsultarData(),
    val listarPagamentoResponse: Response<ListarPagamentoResponse?>? = null,
    val solicitarRestituicaoResponse: Response<SolicitarRestituicaoResponse?>? = null,
    val consultarPagamentoRestituidoResponse: Response<ConsultarPagamentoRestituidoResponse?>? = null,
    val buscarDocumentoRestituidoResponse: Response<BuscarDocumentoRestituidoResponse?>? = null,
    val buscarDocumentoVistoriaResponse: Response<BuscarDocumentoVistoriaResponse?>? = null,
    val isLoading: Boolean = false,
    val exception: ExceptionError? = null,
    val errorMessage: String? = null,
)
