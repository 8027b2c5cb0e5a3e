/*
 * Runs a multi-step lookup flow over payments and refunds, keeping screen state in one StateFlow
 * and page data for the payment list in separate flows. onEvent moves between steps based on the
 * selected ProcessType, while each network method calls
 * RetrofitInstance.plataformaEstadualVistoriaApi inside viewModelScope. Every network method
 * follows the same pattern: it sets uiState.isLoading first, stores a Response with body, HTTP
 * code and message on success, and on an HTTP error it stores the raw error body and extracts
 * error.detail through Gson. A thrown exception is stored with result code 0. Each call writes its
 * own response field, but isLoading and errorMessage are shared, so whichever call finishes last
 * sets them.
 */
package br.gov.sp.detran.consultas.ui.viewmodels.plataforma_estadual_vistoria

import android.app.Application
import android.content.Context

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import br.gov.sp.detran.consultas.R
import br.gov.sp.detran.consultas.dao.LoginDao
import br.gov.sp.detran.consultas.ui.data.RetrofitInstance
import br.gov.sp.detran.consultas.ui.events.plataforma_estadual_vistoria.ConsultarPagamentoUiEvent
import br.gov.sp.detran.consultas.ui.model.Response
import br.gov.sp.detran.consultas.ui.model.plataforma_estadual_vistoria.ProcessType
import br.gov.sp.detran.consultas.ui.model.plataforma_estadual_vistoria.StepContentType
import br.gov.sp.detran.consultas.ui.model.plataforma_estadual_vistoria.consulta.ListaPagamentosResult
import br.gov.sp.detran.consultas.ui.model.plataforma_estadual_vistoria.consulta.ListarPagamentoResponse
import br.gov.sp.detran.consultas.ui.model.plataforma_estadual_vistoria.consulta.Pagador
import br.gov.sp.detran.consultas.ui.model.plataforma_estadual_vistoria.consulta.PagamentoItem
import br.gov.sp.detran.consultas.ui.model.plataforma_estadual_vistoria.consulta.SolicitarRestituicaoRequest
import br.gov.sp.detran.consultas.ui.model.transferencia.ErrorResponseTransf
import br.gov.sp.detran.consultas.ui.states.plataforma_estadual_vistoria.ConsultarPagamentoUiState

import com.google.gson.Gson

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/**
 * The context is used only to reach the application context, which backs LoginDao and the generic
 * error string.
 */
class ConsultarPagamentoViewModel(
    private val context: Context
) : ViewModel() {

    /**
     * Holds the step, the selected process type, the shared loading and error fields, and one
     * nullable Response field per network call, so results of different calls do not overwrite
     * each other.
     */
    private val _uiState = MutableStateFlow(ConsultarPagamentoUiState())
    val uiState = _uiState.asStateFlow()

    /**
     * The cast is checked at construction: a Context whose applicationContext is not an
     * Application throws ClassCastException here, before any other field is built.
     */
    val application = context.applicationContext as Application
    val loginDao = LoginDao(application)

    /**
     * Resolved once when the ViewModel is built and used as Response.message in every catch block;
     * the local errorMessage values declared inside the else branches shadow it only within those
     * branches.
     */
    val errorMessage = application.getString(R.string.erro_generico)

    /**
     * Pages are numbered from 1; only a successful getConsultarPagamento and resetPaginacao write
     * this value.
     */
    private val _currentPage = MutableStateFlow(1)
    val currentPage: StateFlow<Int> = _currentPage

    /**
     * Becomes true once the server reports a page number at or beyond its total page count.
     */
    private val _isLastPage = MutableStateFlow(false)
    val isLastPage: StateFlow<Boolean> = _isLastPage

    private val _isLoading = MutableStateFlow(false)
    val isLoading: StateFlow<Boolean> = _isLoading

    /**
     * Holds only the items of the most recently loaded page; each successful load replaces the
     * list instead of appending to it.
     */
    private val _pagamentos = MutableStateFlow<List<PagamentoItem>>(emptyList())
    val pagamentos: StateFlow<List<PagamentoItem>> =
        _pagamentos.asStateFlow()

    val mockListarPagamentoResponse = Response(
        data = ListarPagamentoResponse(
            result = ListaPagamentosResult(
                success = true,
                message = "Evento processado",
                items = listOf(
                    PagamentoItem(
                        id = "315bd1a3-0ef7-48f6-bb44-d19d70ba14af",
                        placa = "QPE3894",
                        token = "B938-77CA-598A-B855",
                        status = "ATIVO",
                        modeloAuto = "RENAULT/SANDERO STEX 16M/AUTOMOVEL",
                        paymentDate = "2026-07-15T19:10:42.274Z",
                        tipo = "ESTRUTURA",
                        subtipoDescricao = "Classificação ou reclassificação de veículos com danos de pequena, média ou grande monta",
                        pagador = Pagador(
                            nome = "MARIA EXEMPLO SOUZA",
                            documento = "00000000000"
                        ),
                        pevNumber = "PEV0001068",
                        correlationId = "4e9f8be2-018e-4d0c-a51c-b80fbf190957"
                    ),
                    PagamentoItem(
                        id = "4b0e108a-5f1a-4d33-a011-2daf0067e916",
                        placa = "QPE3894",
                        token = "6FBD-B0AE-311D-2CE1",
                        status = "ATIVO",
                        modeloAuto = "RENAULT/SANDERO STEX 16M/AUTOMOVEL",
                        paymentDate = "2026-07-15T18:56:51.226Z",
                        tipo = "ESTRUTURA",
                        subtipoDescricao = "Classificação ou reclassificação de veículos com danos de pequena, média ou grande monta",
                        pagador = Pagador(
                            nome = "MARIA EXEMPLO SOUZA",
                            documento = "00000000000"
                        ),
                        pevNumber = "PEV0001067",
                        correlationId = "048eb2c4-e800-4976-8dbb-6554a16e7f26"
                    )
                ),
                page = 2,
                totalPages = 1,
                total = 100,
                pageSize = 1
            )
        ),
        resultCode = 200,
        message = "OK"
    )

    /**
     * Applies a UI event to uiState atomically through update, so concurrent events each see the
     * latest state.
     */
    fun onEvent(event: ConsultarPagamentoUiEvent) {
        when (event) {
            is ConsultarPagamentoUiEvent.OnTypeSelected -> {
                // data is copied with only type changed, so every other field of the nested data
                // object keeps its value.
                _uiState.update {
                    it.copy(
                        data = it.data.copy(
                            type = event.type
                        )
                    )
                }
            }

            // The next step is derived from the type stored by OnTypeSelected, for example
            // CONSULTAR_PAGAMENTO leads to CONSULTA_PAGAMENTO and CONSULTAR_VEICULO to
            // CONSULTA_VISTORIA; any other type leaves the user on TIPO_CONSULTA.
            ConsultarPagamentoUiEvent.OnNextScreen -> {
                _uiState.update { state ->
                    state.copy(
                        currentStep = when (state.data.type) {
                            ProcessType.CONSULTAR_PAGAMENTO ->
                                StepContentType.CONSULTA_PAGAMENTO

                            ProcessType.CONSULTAR_VEICULO ->
                                StepContentType.CONSULTA_VISTORIA

                            else ->
                                StepContentType.TIPO_CONSULTA
                        }
                    )
                }
            }

            // Always goes back to TIPO_CONSULTA whichever step is showing; the selected type in
            // data is kept.
            ConsultarPagamentoUiEvent.OnPreviousScreen -> {
                _uiState.update { state ->
                    state.copy(
                        currentStep =
                            StepContentType.TIPO_CONSULTA
                    )
                }
            }
        }
    }

    /**
     * Loads one page of payments. The nullable text filters are turned into empty strings before
     * the call, so null and "" reach the API the same way, while checkedPlaca and checkedRenavam
     * are passed as they are. The call passes situacao ahead of dataInicio and dataFim, so a
     * change to either parameter list must keep the order of the API method's parameters.
     */
    fun getConsultarPagamento(
        documento: String,
        docProprietario: Boolean,
        placa: String?,
        renavam: String?,
        token: String?,
        dataInicio: String?,
        dataFim: String?,
        page: Int,
        pageSize: Int,
        situacao: String?,
        checkedPlaca: Boolean?,
        checkedRenavam: Boolean?,
    ) {
        // Set before the coroutine starts, so an observer sees the loading state as soon as this
        // method returns.
        _uiState.update {
            it.copy(
                isLoading = true
            )
        }

        viewModelScope.launch {
            try {
                val response = RetrofitInstance.plataformaEstadualVistoriaApi
                    .consultarPagamentos(
                        documento,
                        docProprietario,
                        placa.orEmpty(),
                        renavam.orEmpty(),
                        token.orEmpty(),
                        situacao.orEmpty(),
                        dataInicio.orEmpty(),
                        dataFim.orEmpty(),
                        page,
                        pageSize,
                        checkedPlaca,
                        checkedRenavam
                    )

                // A success code with an empty body is routed to the error branch rather than
                // treated as an empty result.
                if (response.isSuccessful && response.body() != null) {
                    // result is asserted non-null: if it is missing, the NullPointerException is
                    // caught below and ends as the code-0 failure state. A null items list becomes
                    // an empty list.
                    _pagamentos.value = response.body()!!.result!!.items ?: emptyList()
                    // Records the page that was requested, not the page number echoed by the
                    // server.
                    _currentPage.value = page

                    _isLoading.value = false

                    // For example page 3 with totalPages 3 gives true and page 2 of 5 gives false;
                    // when totalPages is 0, page 1 already counts as the last page.
                    _isLastPage.value =
                        response.body()!!.result!!.page >= response.body()!!.result!!.totalPages

                    // The whole body is kept alongside the HTTP code and message, and any earlier
                    // error is cleared.
                    _uiState.update {
                        it.copy(
                            listarPagamentoResponse = Response(
                                data = response.body(),
                                resultCode = response.code(),
                                message = response.message()
                            ),
                            isLoading = false,
                            errorMessage = null
                        )
                    }
                } else {
                    // The error body is read into a string once, because an OkHttp ResponseBody
                    // can be consumed only once; the same text is then used both for parsing and
                    // as the stored message. For a success code with an empty body, errorBody() is
                    // null, Gson returns null and the message falls back to Erro desconhecido.
                    val errorMessageResponse = response.errorBody()?.string()
                    // There are two fallbacks: JSON that parses but has no error.detail gives Erro
                    // desconhecido, and text that is not valid JSON for ErrorResponseTransf gives
                    // the second message.
                    val errorMessage = try {
                        val errorDetails = Gson().fromJson(errorMessageResponse, ErrorResponseTransf::class.java)
                        errorDetails?.error?.detail ?: "Erro desconhecido"
                    } catch (e: Exception) {
                        "Erro desconhecido ao processar a resposta"
                    }
                    // Response.message gets the raw error body, while errorMessage gets the
                    // readable detail extracted from it.
                    _uiState.update {
                        it.copy(
                            listarPagamentoResponse = Response(
                                data = null,
                                resultCode = response.code(),
                                message = errorMessageResponse
                            ),
                            isLoading = false,
                            errorMessage = errorMessage
                        )
                    }
                }
            } catch (e: Exception) {
                // Reached on network or parsing failures and on the null assertions above;
                // resultCode 0 marks that no HTTP response was received. The message comes from
                // the generic string resource, and errorMessage takes the exception's message,
                // which can be null.
                _uiState.update {
                    it.copy(
                        listarPagamentoResponse = Response(
                            data = null,
                            resultCode = 0,
                            message = errorMessage
                        ),
                        isLoading = false,
                        errorMessage = e.message
                    )
                }
            }
        }
    }

    /**
     * Puts the pagination flows back to their starting values and drops the last list response and
     * its error; uiState.isLoading, the step and the refund responses are left as they are.
     */
    fun resetPaginacao() {
        _currentPage.value = 1
        _isLastPage.value = false
        _isLoading.value = false
        _pagamentos.value = emptyList()

        _uiState.update {
            it.copy(
                listarPagamentoResponse = null,
                errorMessage = null
            )
        }
    }

    /**
     * Sends the refund request body as given and stores the outcome in
     * solicitarRestituicaoResponse with the same success, HTTP-error and exception handling as the
     * payment query.
     */
    fun getSolicitarRestituicao(
        body: SolicitarRestituicaoRequest,
    ) {
        _uiState.update {
            it.copy(isLoading = true)
        }

        viewModelScope.launch {
            try {
                val response = RetrofitInstance
                    .plataformaEstadualVistoriaApi
                    .solicitarRestituicao(body)

                // As in the payment query, a success code without a body falls to the error
                // branch.
                if (response.isSuccessful && response.body() != null) {
                    _uiState.update {
                        it.copy(
                            solicitarRestituicaoResponse = Response(
                                data = response.body(),
                                resultCode = response.code(),
                                message = response.message()
                            ),
                            isLoading = false,
                            errorMessage = null
                        )
                    }
                } else {
                    val errorMessageResponse =
                        response.errorBody()?.string()

                    val errorMessage = try {
                        val errorDetails = Gson().fromJson(
                            errorMessageResponse,
                            ErrorResponseTransf::class.java
                        )
                        errorDetails
                            ?.error
                            ?.detail
                            ?: "Erro desconhecido"
                    } catch (e: Exception) {
                        "Erro desconhecido ao processar a resposta"
                    }

                    // As above, the raw error text goes into Response.message and the extracted
                    // detail into errorMessage.
                    _uiState.update {
                        it.copy(
                            solicitarRestituicaoResponse = Response(
                                data = null,
                                resultCode = response.code(),
                                message = errorMessageResponse
                            ),
                            isLoading = false,
                            errorMessage = errorMessage
                        )
                    }
                }

            } catch (e: Exception) {
                // resultCode 0 marks that no HTTP response came back; the message is the generic
                // string resource from the class field.
                _uiState.update {
                    it.copy(
                        solicitarRestituicaoResponse = Response(
                            data = null,
                            resultCode = 0,
                            message = errorMessage
                        ),
                        isLoading = false,
                        errorMessage = e.message
                    )
                }
            }
        }
    }

    /**
     * Fetches a receipt by id and stores it in consultarPagamentoRestituidoResponse, which
     * clearRestituicao also resets.
     */
    fun getBuscarComprovanteRestituicao(id: String) {
        _uiState.update {
            it.copy(isLoading = true)
        }

        viewModelScope.launch {
            try {
                val response = RetrofitInstance
                    .plataformaEstadualVistoriaApi
                    .buscarComprovanteRestituicao(id)

                if (response.isSuccessful && response.body() != null) {
                    _uiState.update {
                        it.copy(
                            consultarPagamentoRestituidoResponse = Response(
                                data = response.body(),
                                resultCode = response.code(),
                                message = response.message()
                            ),
                            isLoading = false,
                            errorMessage = null
                        )
                    }
                } else {
                    val errorMessageResponse =
                        response.errorBody()?.string()

                    val errorMessage = try {
                        val errorDetails = Gson().fromJson(
                            errorMessageResponse,
                            ErrorResponseTransf::class.java
                        )
                        errorDetails
                            ?.error
                            ?.detail
                            ?: "Erro desconhecido"
                    } catch (e: Exception) {
                        "Erro desconhecido ao processar a resposta"
                    }

                    // Every other non-success code clears isLoading; after a 400 it remains true
                    // until a later update changes it.
                    _uiState.update {
                        it.copy(
                            consultarPagamentoRestituidoResponse = Response(
                                data = null,
                                resultCode = response.code(),
                                message = errorMessageResponse
                            ),
                            // Loading state stays on only for HTTP 400
                            isLoading = (response.code() == 400),
                            errorMessage = errorMessage
                        )
                    }
                }

            } catch (e: Exception) {
                // A thrown exception always clears isLoading, unlike the HTTP 400 path above.
                _uiState.update {
                    it.copy(
                        consultarPagamentoRestituidoResponse = Response(
                            data = null,
                            resultCode = 0,
                            message = errorMessage
                        ),
                        isLoading = false,
                        errorMessage = e.message
                    )
                }
            }
        }
    }

    /**
     * Fetches a document by id and stores the outcome in buscarDocumentoRestituidoResponse, one of
     * the three fields cleared by clearRestituicao.
     */
    fun getBuscarDocumentoRestituicao(id: String) {

        _uiState.update {
            it.copy(isLoading = true)
        }

        viewModelScope.launch {

            try {

                val response =
                    RetrofitInstance.plataformaEstadualVistoriaApi
                        .buscarDocumentoRestituicao(id)

                if (response.isSuccessful && response.body() != null) {

                    _uiState.update {
                        it.copy(
                            buscarDocumentoRestituidoResponse = Response(
                                data = response.body(),
                                resultCode = response.code(),
                                message = response.message()
                            ),
                            isLoading = false,
                            errorMessage = null
                        )
                    }

                } else {

                    val errorMessageResponse =
                        response.errorBody()?.string()

                    val errorMessage = try {
                        val errorDetails = Gson().fromJson(
                            errorMessageResponse,
                            ErrorResponseTransf::class.java
                        )
                        // If the body parses but lacks error.detail, the fixed fallback text is
                        // used.
                        errorDetails?.error?.detail
                            ?: "Erro desconhecido"
                    } catch (e: Exception) {
                        "Erro desconhecido ao processar a resposta"
                    }

                    _uiState.update {
                        it.copy(
                            buscarDocumentoRestituidoResponse = Response(
                                data = null,
                                resultCode = response.code(),
                                message = errorMessageResponse
                            ),
                            isLoading = false,
                            errorMessage = errorMessage
                        )
                    }
                }

            } catch (e: Exception) {

                // The generic string resource is used for Response.message because the local
                // errorMessage belongs only to the else branch.
                _uiState.update {
                    it.copy(
                        buscarDocumentoRestituidoResponse = Response(
                            data = null,
                            resultCode = 0,
                            message = errorMessage
                        ),
                        isLoading = false,
                        errorMessage = e.message
                    )
                }
            }
        }
    }

    /**
     * Fetches by id but writes buscarDocumentoVistoriaResponse, a different field from
     * getBuscarDocumentoRestituicao, so clearRestituicao does not reset it; only
     * clearBuscarDocumentoVistoriaResponse does.
     */
    fun getConsultarDocumentoRestituicao(id: String) {
        _uiState.update {
            it.copy(isLoading = true)
        }

        viewModelScope.launch {
            try {
                val response = RetrofitInstance
                    .plataformaEstadualVistoriaApi
                    .consultarDocumentoRestituicao(id)

                if (response.isSuccessful && response.body() != null) {
                    _uiState.update {
                        it.copy(
                            buscarDocumentoVistoriaResponse = Response(
                                data = response.body(),
                                resultCode = response.code(),
                                message = response.message()
                            ),
                            isLoading = false,
                            errorMessage = null
                        )
                    }
                } else {
                    val errorMessageResponse =
                        response.errorBody()?.string()

                    val errorMessage = try {
                        val errorDetails = Gson().fromJson(
                            errorMessageResponse,
                            ErrorResponseTransf::class.java
                        )
                        errorDetails
                            ?.error
                            ?.detail
                            ?: "Erro desconhecido"
                    } catch (e: Exception) {
                        "Erro desconhecido ao processar a resposta"
                    }

                    _uiState.update {
                        it.copy(
                            buscarDocumentoVistoriaResponse = Response(
                                data = null,
                                resultCode = response.code(),
                                message = errorMessageResponse
                            ),
                            isLoading = false,
                            errorMessage = errorMessage
                        )
                    }
                }

            } catch (e: Exception) {
                _uiState.update {
                    it.copy(
                        buscarDocumentoVistoriaResponse = Response(
                            data = null,
                            resultCode = 0,
                            message = errorMessage
                        ),
                        isLoading = false,
                        errorMessage = e.message
                    )
                }
            }
        }
    }

    /**
     * Only this field is nulled; isLoading, errorMessage and every other response stay as they
     * are.
     */
    fun clearBuscarDocumentoVistoriaResponse() {
        _uiState.update {
            it.copy(
                buscarDocumentoVistoriaResponse = null
            )
        }
    }

    /**
     * Nulls the three refund-related responses at once, so an observer no longer sees them as
     * present; buscarDocumentoVistoriaResponse, isLoading and errorMessage are untouched.
     */
    fun clearRestituicao() {
        _uiState.update {
            it.copy(
                solicitarRestituicaoResponse = null,
                consultarPagamentoRestituidoResponse = null,
                buscarDocumentoRestituidoResponse = null
            )
        }
    }
}
