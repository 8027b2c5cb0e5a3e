/*
 * Drives a multi-step flow for paying a vehicle inspection fee. The screen sends events to
 * onEvent, and each handler either edits the shared PagarVistoriaVeicularUiState directly or
 * starts a coroutine that calls the inspection API and stores its reply. The network calls depend
 * on each other's stored results, so their order matters. The vehicle lookup supplies the
 * correlation ID for the charge. The charge supplies the ID used to poll its status. The polled
 * status, together with the lookup's first item, lets the document be generated.
 */
package br.gov.sp.detran.consultas.ui.viewmodels.plataforma_estadual_vistoria

import android.content.Context

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import br.gov.sp.detran.consultas.ui.data.RetrofitInstance
import br.gov.sp.detran.consultas.ui.events.plataforma_estadual_vistoria.PagarVistoriaVeicularUiEvent
import br.gov.sp.detran.consultas.ui.model.ExceptionError
import br.gov.sp.detran.consultas.ui.model.plataforma_estadual_vistoria.StepContentType
import br.gov.sp.detran.consultas.ui.model.plataforma_estadual_vistoria.request.GerarCobrancaRequest
import br.gov.sp.detran.consultas.ui.model.plataforma_estadual_vistoria.request.GerarDocumentoRequest
import br.gov.sp.detran.consultas.ui.model.plataforma_estadual_vistoria.request.SubTypeEnum
import br.gov.sp.detran.consultas.ui.model.plataforma_estadual_vistoria.request.TypeEnum
import br.gov.sp.detran.consultas.ui.model.plataforma_estadual_vistoria.request.ValidarVeiculoVistoriaRequest
import br.gov.sp.detran.consultas.ui.states.plataforma_estadual_vistoria.Data
import br.gov.sp.detran.consultas.ui.states.plataforma_estadual_vistoria.PagarVistoriaVeicularUiState
import br.gov.sp.detran.consultas.ui.util.Utils

import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update

import org.json.JSONObject

/**
 * The class holds all of its state in a single StateFlow. Every change is an atomic copy through
 * update, so observers always see a whole state snapshot.
 */
class PagarVistoriaVeicularViewModel: ViewModel() {

    /**
     * This is the only mutable copy of the screen state. Other classes see it only through
     * uiState.
     */
    private val _uiState = MutableStateFlow(PagarVistoriaVeicularUiState())
    val uiState: StateFlow<PagarVistoriaVeicularUiState> = _uiState.asStateFlow()

    /**
     * This is the single entry point from the UI. Each event type is routed to exactly one private
     * handler, and none of them returns a value.
     */
    fun onEvent(event: PagarVistoriaVeicularUiEvent) {
        when (event) {
            is PagarVistoriaVeicularUiEvent.OnProcessSelected -> processSelected(event.type, event.subType)
            is PagarVistoriaVeicularUiEvent.OnVehicleDataChanged -> vehicleDataChanged(event.placa, event.renavam)
            is PagarVistoriaVeicularUiEvent.OnNextScreen -> nextScreen()
            is PagarVistoriaVeicularUiEvent.OnPreviousScreen -> previousScreen()
            is PagarVistoriaVeicularUiEvent.OnNavigateStepScreen -> navigateStepScreen(event.step)
            is PagarVistoriaVeicularUiEvent.OnResetPix -> resetPix()
            is PagarVistoriaVeicularUiEvent.OnFetchFindVistoria -> fetchFindVistoria()
            is PagarVistoriaVeicularUiEvent.OnFetchGeneratePayment -> fetchGeneratePayment()
            is PagarVistoriaVeicularUiEvent.OnFetchGenerateDocument -> fetchGenerateDocument(event.context)
            is PagarVistoriaVeicularUiEvent.OnFetchRefreshStatusPayment -> fetchRefreshStatusPayment()
            is PagarVistoriaVeicularUiEvent.OnShowToastClipboard -> showToastClipboard(event.show)
        }
    }

    /**
     * Rewrites only the data part of the state and leaves the step, the responses and the flags
     * untouched.
     */
    private fun updateData(block: (Data) -> Data) {
        _uiState.update { currentState ->
            currentState.copy(data = block(currentState.data))
        }
    }

    private fun showToastClipboard(show: Boolean) {
        _uiState.update { state ->
            state.copy(isShowToastClipBoard = show)
        }
    }

    /**
     * A null argument keeps the value already stored. For example, passing a type with a null
     * subtype changes only the type. Because of this, the function cannot clear a field.
     * previousScreen clears fields through updateData instead.
     */
    private fun processSelected(type: TypeEnum?, subType: SubTypeEnum?) {
        _uiState.update { state ->
            state.copy(data = state.data.copy(
                type = type ?: state.data.type,
                subType = subType ?: state.data.subType,
            ))
        }
    }

    /**
     * This works like processSelected. A null plate or renavam keeps the stored value, so the
     * screen can send one field at a time.
     */
    private fun vehicleDataChanged(placa: String? = null, renavam: String? = null) {
        _uiState.update { state ->
            state.copy(data = state.data.copy(
                placa = placa ?: state.data.placa,
                renavam = renavam ?: state.data.renavam,
            ))
        }
    }

    /**
     * Looks up the vehicle with the plate, renavam, type and subtype already stored in data. It
     * saves the reply as response.vistoria, which fetchGeneratePayment and fetchGenerateDocument
     * read later.
     */
    private fun fetchFindVistoria() {
        viewModelScope.launch {
            try {
                // The loading flag is set before the request. Only the success branch sets it back
                // to false.
                _uiState.update { it.copy(isLoadingScreen = true) }

                val api = RetrofitInstance.plataformaEstadualVistoriaApi
                // The renavam is passed through toLong and back to a string, which drops leading
                // zeros: "00123456789" is sent as "123456789". Text that is not a number throws
                // NumberFormatException, which ends in the generic error below.
                val request = ValidarVeiculoVistoriaRequest(
                    placa = _uiState.value.data.placa,
                    renavam = _uiState.value.data.renavam?.toLong()?.toString(),
                    tipo = _uiState.value.data.type?.value,
                    subtipo = _uiState.value.data.subType?.value,
                )
                val response = api.validarVeiculoVistoria(request)

                // A non-2xx reply is not an exception. It is handled here by reading the error
                // body instead of the catch block.
                if (response.isSuccessful) {
                    _uiState.update {
                        it.copy(
                            response = it.response.copy(
                                vistoria = response.body()
                            ),
                            isLoadingScreen = false
                        )
                    }
                } else {
                    // If the server sent a JSON body with result.message, that text becomes the
                    // user message. If there is no error body, a fixed fallback text is used.
                    val error = response.errorBody()?.string()?.let { parseErrorMessage(it) } ?: "Erro inesperado"

                    _uiState.update {
                        it.copy(exception = ExceptionError(
                            title = "Opa, algo deu errado!",
                            message = error,
                            errorMessage = ""
                        ))
                    }
                }

            } catch (e: Exception) {
                // This catches network failures, parsing failures and the thrown state errors. It
                // shows a generic message and keeps the exception text in errorMessage.
                _uiState.update {
                    it.copy(exception = ExceptionError(
                        title = "Opa, algo deu errado!",
                        message = "Parece que tivemos um problema ao processar a solicitação. Nossa equipe já está de olho nisso! Tente novamente mais tarde.",
                        errorMessage = e.message
                    ))
                }
            }
        }
    }

    /**
     * Creates a Pix charge for the inspection found by fetchFindVistoria. It must run after that
     * lookup has succeeded.
     */
    private fun fetchGeneratePayment() {
        viewModelScope.launch {
            try {
                _uiState.update { it.copy(isLoadingScreen = true) }

                // This ID comes only from the stored lookup reply. A null or empty value stops the
                // call before any request is sent.
                val correlationID = _uiState.value.response.vistoria?.result?.correlationID

                if (correlationID == null || correlationID.isEmpty()) {
                    throw IllegalStateException("Não foi identificado a cobrança.")
                }

                val api = RetrofitInstance.plataformaEstadualVistoriaApi
                val request = GerarCobrancaRequest(correlationID)
                val response = api.gerarCobranca(request)

                // The whole charge body is stored. Its nested id is what fetchRefreshStatusPayment
                // later polls with.
                if (response.isSuccessful) {
                    _uiState.update {
                        it.copy(
                            response = it.response.copy(
                                cobranca = response.body(),
                                qrCode = Utils.base64ToImageBitmap(response.body()?.result?.data?.data?.qrCodePix ?: "")
                            ),
                            isLoadingScreen = false
                        )
                    }
                } else {
                    val error = response.errorBody()?.string()?.let { parseErrorMessage(it) } ?: "Erro inesperado"

                    _uiState.update {
                        it.copy(exception = ExceptionError(
                            title = "Opa, algo deu errado!",
                            message = error,
                            errorMessage = ""
                        ))
                    }
                }

            } catch (e: Exception) {
                _uiState.update {
                    it.copy(exception = ExceptionError(
                        title = "Opa, algo deu errado!",
                        message = "Parece que tivemos um problema ao processar a solicitação. Nossa equipe já está de olho nisso! Tente novamente mais tarde.",
                        errorMessage = e.message
                    ))
                }
            }
        }
    }

    /**
     * Requests the authorization document and writes it to a temporary PDF file through the given
     * Context. It needs both a stored lookup result and a stored payment status.
     */
    private fun fetchGenerateDocument(context: Context) {
        viewModelScope.launch {
            try {
                _uiState.update { it.copy(isLoadingScreen = true) }

                // The number of the first lookup item is sent as the license plate. A null items
                // list gives null and the state error below. An empty list makes first() throw,
                // which leads to the generic message.
                val licensePlate = _uiState.value.response.vistoria?.result?.items?.first()?.number
                if (licensePlate == null) {
                    throw IllegalStateException("Não foi identificado a vistoria.")
                }

                // This ID is read from the payment status, not from the charge. So
                // fetchRefreshStatusPayment must have stored a status before this call.
                val paymentID = _uiState.value.response.cobrancaStatus?.result?.data?.body?.id
                if (paymentID == null) {
                    throw IllegalStateException("Não foi identificado a cobrança.")
                }

                val api = RetrofitInstance.plataformaEstadualVistoriaApi
                val request = GerarDocumentoRequest(licensePlate, paymentID)
                val response = api.gerarDocumento(request)

                // The temporary file and the raw response are stored together. A missing base64
                // value is passed as an empty string with the fixed file name.
                if (response.isSuccessful) {
                    _uiState.update {
                        it.copy(
                            response = it.response.copy(
                                documentFile = Utils.base64ToFileTemp(context, response.body()?.result?.base64 ?: "", "autorizacao_vistoria_veicular.pdf"),
                                documento = response.body()
                            ),
                            isLoadingScreen = false
                        )
                    }
                } else {
                    val error = response.errorBody()?.string()?.let { parseErrorMessage(it) } ?: "Erro inesperado"

                    _uiState.update {
                        it.copy(exception = ExceptionError(
                            title = "Opa, algo deu errado!",
                            message = error,
                            errorMessage = ""
                        ))
                    }
                }

            } catch (e: Exception) {
                _uiState.update {
                    it.copy(exception = ExceptionError(
                        title = "Opa, algo deu errado!",
                        message = "Parece que tivemos um problema ao processar a solicitação. Nossa equipe já está de olho nisso! Tente novamente mais tarde.",
                        errorMessage = e.message
                    ))
                }
            }
        }
    }

    /**
     * Polls the status of the stored charge. Unlike the other fetches, it never sets the loading
     * flag on and never reports an error. Failures and non-2xx replies leave the state as it was.
     */
    private fun fetchRefreshStatusPayment() {
        viewModelScope.launch {
            try {
                // The ID polled here is the one inside the charge body created by
                // fetchGeneratePayment, not the lookup's correlation ID.
                val correlationID = _uiState.value.response.cobranca?.result?.data?.data?.id

                if (correlationID == null || correlationID.isEmpty()) {
                    throw IllegalStateException("Não foi identificado a cobrança.")
                }

                val api = RetrofitInstance.plataformaEstadualVistoriaApi
                val response = api.statusQrCode(correlationID)

                if (response.isSuccessful) {
                    _uiState.update {
                        it.copy(
                            response = it.response.copy(
                                cobrancaStatus = response.body()
                            ),
                            isLoadingScreen = false
                        )
                    }
                } else {
                    // An unsuccessful reply returns without touching cobrancaStatus, so any
                    // earlier status is kept.
                    return@launch
                }
            } catch (_: Exception) {}
        }
    }

    /**
     * Jumps straight to any step and changes nothing else in the state.
     */
    private fun navigateStepScreen(step: StepContentType) {
        _uiState.update { it.copy(currentStep = step) }
    }

    /**
     * Clears the charge, its QR image and its status. After this, fetchRefreshStatusPayment and
     * fetchGenerateDocument stop at their missing-ID checks until a new charge is created.
     */
    private fun resetPix() {
        _uiState.update { state ->
            return@update state.copy(
                response = state.response.copy(
                    cobranca = null,
                    qrCode = null,
                    cobrancaStatus = null
                )
            )
        }
    }

    /**
     * Moves the flow one step forward and changes only currentStep.
     */
    private fun nextScreen() {
        _uiState.update { state ->
            val step = when (uiState.value.currentStep) {
                StepContentType.TIPO_PROCESSO -> {
                    // Only the OUTROS type goes through the options step. Every other type, and a
                    // null type, skips straight to vehicle data.
                    if (_uiState.value.data.type == TypeEnum.OUTROS) StepContentType.SELECAO_OPCOES else StepContentType.DADOS_VEICULOS
                }
                StepContentType.SELECAO_OPCOES -> StepContentType.DADOS_VEICULOS
                StepContentType.DADOS_VEICULOS -> StepContentType.CONFIRMAR_VALORES
                StepContentType.CONFIRMAR_VALORES -> StepContentType.PAGAMENTO
                StepContentType.PAGAMENTO -> StepContentType.PAGAMENTO_STATUS
                StepContentType.PAGAMENTO_STATUS -> StepContentType.DOCUMENTO
                // After the document step, the flow wraps back to the first step. Any unlisted
                // step also falls back to the first step.
                StepContentType.DOCUMENTO -> StepContentType.TIPO_PROCESSO
                else -> StepContentType.TIPO_PROCESSO
            }
            state.copy(
                currentStep = step,
            )
        }
    }

    /**
     * Moves one step back. Leaving the options step or the vehicle-data step returns to the start
     * and also clears the chosen type and subtype.
     */
    private fun previousScreen() {
        _uiState.update { state ->
            val step = when (uiState.value.currentStep) {
                StepContentType.SELECAO_OPCOES -> {
                    // The selection is wiped so that the next trip forward through the first step
                    // reads a new choice of type.
                    updateData { it.copy(type = null, subType = null) }
                    StepContentType.TIPO_PROCESSO
                }
                StepContentType.DADOS_VEICULOS -> {
                    updateData { it.copy(type = null, subType = null) }
                    StepContentType.TIPO_PROCESSO
                }
                // Going back from the value confirmation keeps the stored plate, renavam and
                // responses.
                StepContentType.CONFIRMAR_VALORES -> {
                    StepContentType.DADOS_VEICULOS
                }
                StepContentType.PAGAMENTO -> StepContentType.CONFIRMAR_VALORES
                StepContentType.PAGAMENTO_STATUS -> StepContentType.PAGAMENTO
                StepContentType.DOCUMENTO -> StepContentType.PAGAMENTO_STATUS
                else -> StepContentType.TIPO_PROCESSO
            }
            state.copy(currentStep = step)
        }
    }

    /**
     * Turns an error body into a user message. For example, {"result":{"message":"Veículo não
     * encontrado"}} gives "Veículo não encontrado".
     */
    private fun parseErrorMessage(json: String): String {
        // Tentamos extrair uma mensagem de erro. Se falhar, usamos o JSON completo.
        return try {
            val jsonObject = JSONObject(json)
            // A body with no "result" object, or with "result" that is not an object, throws
            // JSONException here. The catch then returns the raw text.
            val resultObject = jsonObject.getJSONObject("result")
            val message = resultObject.getString("message")

            // getString throws when the key is missing, so that case also ends in the catch rather
            // than at this elvis.
            message ?: json// Retorna a mensagem ou o JSON completo

        } catch (e: Exception) {
            json // Se ocorrer uma exceção, retorne o JSON completo
        }
    }
}
