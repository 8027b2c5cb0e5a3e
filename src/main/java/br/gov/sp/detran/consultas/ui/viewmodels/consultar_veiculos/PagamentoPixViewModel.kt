/*
 * Runs a Pix payment screen by turning UI events into payment API calls and publishing the results
 * through one state flow. onEvent sends each event to one of two private functions, and each
 * launches a coroutine in viewModelScope. Both functions look in the response's included list for
 * the entry whose type equals TypeEnum.QR_CODE.type and copy it into state. An HTTP error body or
 * a thrown exception is recorded as an ExceptionError instead. Only QR creation sets the loading
 * flag and renders a QR image, while the status check refreshes only the stored QrCode data.
 */
package br.gov.sp.detran.consultas.ui.viewmodels.consultar_veiculos

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import br.gov.sp.detran.consultas.ui.componets.generateQRCode
import br.gov.sp.detran.consultas.ui.data.RetrofitInstance
import br.gov.sp.detran.consultas.ui.events.consultar_veiculos.PagamentoPixUiEvent
import br.gov.sp.detran.consultas.ui.model.ExceptionError
import br.gov.sp.detran.consultas.ui.model.pagamentos.QrCode
import br.gov.sp.detran.consultas.ui.model.pagamentos.TypeEnum
import br.gov.sp.detran.consultas.ui.model.pagamentos.request.GenerateQrCodeData
import br.gov.sp.detran.consultas.ui.model.pagamentos.request.GenerateQrCodeDataRelationships
import br.gov.sp.detran.consultas.ui.model.pagamentos.request.GenerateQrCodeDataRelationshipsData
import br.gov.sp.detran.consultas.ui.model.pagamentos.request.GenerateQrCodeIncluded
import br.gov.sp.detran.consultas.ui.model.pagamentos.request.GenerateQrCodeIncludedAttributes
import br.gov.sp.detran.consultas.ui.model.pagamentos.request.GenerateQrCodeRequest
import br.gov.sp.detran.consultas.ui.states.consultar_veiculos.PagamentoPixUiState
import br.gov.sp.detran.consultas.ui.util.Utils

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class PagamentoPixViewModel : ViewModel() {

    /**
     * Only this class writes state, always through update, which copies the current state
     * atomically; the UI reads the read-only uiState view.
     */
    private val _uiState = MutableStateFlow(PagamentoPixUiState())
    val uiState = _uiState.asStateFlow()

    /**
     * Each event starts a new coroutine and never cancels an earlier one, so overlapping calls
     * write state in whatever order their responses finish.
     */
    fun onEvent(event: PagamentoPixUiEvent) {
        when (event) {
            is PagamentoPixUiEvent.OnFetchCreateQRCode -> {
                fetchCreateQRCode(event.attributes)
            }
            is PagamentoPixUiEvent.OnFetchCheckStatusQRCode -> {
                fetchCheckStatusQRCode(event.idSolServico)
            }
        }
    }

    /**
     * Builds a request with data, relationships and included sections, where only the included
     * entries carry values taken from attributes; the other type and id fields are the literal
     * "string".
     */
    private fun fetchCreateQRCode (attributes: GenerateQrCodeIncludedAttributes) {
        viewModelScope.launch {
            try {
                // The loading flag is set before the network call and is cleared only in the
                // branch that finds a QR code entry below.
                _uiState.update { currentState ->
                    currentState.copy(isLoadingScreen = true)
                }

                // The included list has three entries: one for service type and IPVA fields, one
                // for cpf or cnpj, and one for the vehicle. The vehicle id is the text
                // "renavam,placa" passed through Utils.convertStringToBase64; for renavam "123"
                // and placa "ABC1D23", the input is "123,ABC1D23".
                val response = RetrofitInstance.pagamentoApi.generatePix(body = GenerateQrCodeRequest(data = GenerateQrCodeData(type = "string", id = "string", GenerateQrCodeDataRelationships(
                    tiposServico = GenerateQrCodeDataRelationshipsData(type = "string", id = "string"),
                    condutor = GenerateQrCodeDataRelationshipsData(type = "string", id = "string"),
                    veiculos = GenerateQrCodeDataRelationshipsData(type = "string", id = "string")
                )), included = listOf(
                    GenerateQrCodeIncluded(
                        type = TypeEnum.TIPO_SERVICO.type,
                        id = "string",
                        attributes = GenerateQrCodeIncludedAttributes(
                            codigoservico = attributes.codigoservico,
                            subservico = attributes.subservico,
                            codigotiposubservico = attributes.codigotiposubservico,
                            ipvaParcelado = attributes.ipvaParcelado,
                            ipvaAnterior = attributes.ipvaAnterior,
                        )
                    ),
                    GenerateQrCodeIncluded(
                        type = TypeEnum.CONDUTOR.type,
                        id = "string",
                        attributes = GenerateQrCodeIncludedAttributes(
                            cpf = attributes.cpf,
                            cnpj = attributes.cnpj
                        )
                    ),
                    GenerateQrCodeIncluded(
                        type = TypeEnum.VEICULOS.type,
                        id = Utils.convertStringToBase64(attributes.renavam + "," + attributes.placa),
                        attributes = GenerateQrCodeIncludedAttributes(
                            renavam = attributes.renavam,
                            placa = attributes.placa
                        )
                    ),
                )))

                val responseBody = response.body()

                // This is null when the body is null, when included is null, or when no entry has
                // the QR code type; in each of these cases state is left unchanged.
                val qrCodeResponse: QrCode? = responseBody?.included?.firstOrNull { qrcode ->
                    qrcode.type == TypeEnum.QR_CODE.type
                }

                // Stores both the raw QrCode and an image produced by generateQRCode from its
                // qrCode attribute text.
                qrCodeResponse?.let { qrCode ->
                    _uiState.update { currentState ->
                        currentState.copy(
                            qrCodeData = qrCode,
                            qrCode = generateQRCode(qrCode.attributes.qrCode),
                            isLoadingScreen = false
                        )
                    }
                }

                // Retrofit fills errorBody only for non-2xx responses; errorMessage joins the
                // status code and reason phrase, for example "404: Not Found".
                if (response.errorBody() != null) {
                    _uiState.update { currentState ->
                        currentState.copy(
                            exceptionError = ExceptionError(
                                title = "Opa, algo deu errado!",
                                message = "Parece que tivemos um problema ao processar a solicitação.",
                                errorMessage = "${response.code()}: ${response.message()}"
                            )
                        )
                    }
                }

            } catch (e: Exception) {
                // Network and parsing failures land here, and errorMessage takes the exception's
                // message, which may be null.
                _uiState.update { currentState ->
                    currentState.copy(
                        exceptionError = ExceptionError(
                            title = "Opa, algo deu errado!",
                            message = "Parece que tivemos um problema ao processar a solicitação. Nossa equipe já está de olho nisso! Tente novamente mais tarde.",
                            errorMessage = e.message
                        )
                    )
                }
            }
        }
    }

    /**
     * Fetches the request identified by idSolServico and replaces only qrCodeData, so the image
     * rendered at creation and the loading flag stay as they were.
     */
    private fun fetchCheckStatusQRCode(idSolServico: String) {
        viewModelScope.launch {
            try {
                val response = RetrofitInstance.pagamentoApi.getPix(idSolServico = idSolServico)

                val responseBody = response.body()

                // Uses the same first-match lookup as creation, so a body without a QR code entry
                // leaves the stored data untouched.
                val qrCodeResponse: QrCode? = responseBody?.included?.firstOrNull { qrcode ->
                    qrcode.type == TypeEnum.QR_CODE.type
                }

                qrCodeResponse?.let { qrCode ->
                    _uiState.update { currentState ->
                        currentState.copy(
                            qrCodeData = qrCode,
                        )
                    }
                }

                // Shares the error shape with creation, so the UI shows both failures the same
                // way.
                if (response.errorBody() != null) {
                    _uiState.update { currentState ->
                        currentState.copy(
                            exceptionError = ExceptionError(
                                title = "Opa, algo deu errado!",
                                message = "Parece que tivemos um problema ao processar a solicitação.",
                                errorMessage = "${response.code()}: ${response.message()}"
                            )
                        )
                    }
                }

            } catch (e: Exception) {
                // The longer message used for thrown exceptions matches the creation path.
                _uiState.update { currentState ->
                    currentState.copy(
                        exceptionError = ExceptionError(
                            title = "Opa, algo deu errado!",
                            message = "Parece que tivemos um problema ao processar a solicitação. Nossa equipe já está de olho nisso! Tente novamente mais tarde.",
                            errorMessage = e.message
                        )
                    )
                }
            }
        }
    }

}
