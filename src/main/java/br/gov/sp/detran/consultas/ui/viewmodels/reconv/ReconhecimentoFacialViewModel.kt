/*
 * Runs a facial recognition flow for an Android screen. It fetches a liveness ("prova vida")
 * record, uploads a captured photo, matches the photo against the record and then finishes a
 * validation. All screen state lives in one MutableStateFlow, and each step copies it and moves
 * `mode` from CARREGANDO_DADOS through CAPTURANDO, PROCESSANDO and VALIDAR_RECONHECIMENTO to
 * RECONHECIMENTO_OK or RECONHECIMENTO_REJEITADO. Later steps read values that earlier steps
 * stored: the match needs `provaVida` and `image`, and the finish step needs `provaVida`. Failures
 * are written into the state as an ExceptionError instead of being thrown.
 */
package br.gov.sp.detran.consultas.ui.viewmodels.reconv

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import br.gov.sp.detran.consultas.ui.data.RetrofitInstance
import br.gov.sp.detran.consultas.ui.events.reconv.ReconhecimentoFacialUiEvent
import br.gov.sp.detran.consultas.ui.model.ExceptionError
import br.gov.sp.detran.consultas.ui.model.prova_vida.request.MatchBiometria
import br.gov.sp.detran.consultas.ui.model.prova_vida.request.MatchIdentificador
import br.gov.sp.detran.consultas.ui.model.prova_vida.request.MatchRequest
import br.gov.sp.detran.consultas.ui.model.prova_vida.request.ProvaVidaRequest
import br.gov.sp.detran.consultas.ui.model.reconv.ActionType
import br.gov.sp.detran.consultas.ui.model.reconv.ReconhecimentoFacialMode
import br.gov.sp.detran.consultas.ui.model.reconv.request.ValidacaoFacialRequest
import br.gov.sp.detran.consultas.ui.states.reconv.ReconhecimentoFacialUiState
import br.gov.sp.detran.consultas.ui.util.BuildTypeUtils
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import okhttp3.RequestBody
import java.util.UUID

/**
 * The UI sends events through onEvent and only reads state through uiState. Coroutines run in
 * viewModelScope, so they are cancelled when the ViewModel is cleared.
 */
class ReconhecimentoFacialViewModel() : ViewModel() {
    /**
     * Every change goes through update { copy(...) }, which swaps in a new immutable state
     * atomically.
     */
    private val _uiState = MutableStateFlow(ReconhecimentoFacialUiState())
    val uiState: StateFlow<ReconhecimentoFacialUiState> = _uiState.asStateFlow()
    /**
     * Generated once per ViewModel instance, so every upload from this screen instance sends the
     * same localId, and a new instance sends a new one.
     */
    private val _localId = UUID.randomUUID().toString()

    /**
     * Most handlers launch their own coroutine, so this returns right away and results arrive
     * later through uiState.
     */
    fun onEvent(event: ReconhecimentoFacialUiEvent) {
        when (event) {
            is ReconhecimentoFacialUiEvent.OnFetchProvaVida -> fetchProvaVida(event.cpf)
            is ReconhecimentoFacialUiEvent.OnFetchUploadImage -> fetchUploadImage(event.cpf, event.photoRequest)
            is ReconhecimentoFacialUiEvent.OnValidarReconhecimento -> validarReconhecimento(event.cpf, event.registro, event.actionType)
            is ReconhecimentoFacialUiEvent.OnStartCamera -> startCameraCapture()
            is ReconhecimentoFacialUiEvent.OnResetState -> resetState()
        }
    }

    /**
     * Changes only the mode and makes no network call.
     */
    private fun startCameraCapture() {
        _uiState.update {
            it.copy(mode = ReconhecimentoFacialMode.CARREGANDO_DADOS)
        }
    }

    private fun fetchProvaVida(cpf: String) {
        viewModelScope.launch {
            try {
                _uiState.update { it.copy(isLoadingScreen = true) }
                // The request is built from positional constants plus the cpf, so their meaning
                // follows the ProvaVidaRequest constructor order.
                val response = RetrofitInstance.rotaProvaVidaApi.provaVida(
                    body = ProvaVidaRequest(1, cpf, 1440, 1, "TDV", "3", "spgovbr", "tdv", "", "")
                )
                // A non-null body is stored, because fetchMatch and fetchFinishValidation later
                // read its id. Storing it also moves the screen to photo capture.
                response.body()?.let { data ->
                    _uiState.update {
                        it.copy(
                            provaVida = data,
                            mode = ReconhecimentoFacialMode.CAPTURANDO,
                            isLoadingScreen = false
                        )
                    }
                }
                // Retrofit fills errorBody for non-2xx responses; the detail text joins status
                // code and HTTP message, for example "500: Internal Server Error". The mode is
                // left as it was.
                if (response.errorBody() != null) {
                    _uiState.update {
                        it.copy(
                            isLoadingScreen = false,
                            exceptionError = ExceptionError(
                                title = "Opa, algo deu errado!",
                                message = "Parece que tivemos um problema ao processar a solicitação.",
                                errorMessage = "${response.code()}: ${response.message()}"
                            )
                        )
                    }
                }
            } catch (e: Exception) {
                // Catches network and parsing failures thrown by the call. e.message may be null,
                // and it is stored as is.
                _uiState.update {
                    it.copy(
                        exceptionError = ExceptionError(
                            title = "Opa, algo deu errado!",
                            message = "Parece que tivemos um problema ao processar a solicitação. Nossa equipe já está de olho nisso! Tente novamente mais tarde.",
                            errorMessage = e.message
                        ),
                        isLoadingScreen = false
                    )
                }
            }
        }
    }

    /**
     * Shows PROCESSANDO before the upload so the UI can block a second capture while the request
     * runs.
     */
    private fun fetchUploadImage(cpf: String, photoRequest: RequestBody) {
        viewModelScope.launch {
            try {
                _uiState.update {
                    it.copy(
                        isLoadingScreen = true,
                        mode = ReconhecimentoFacialMode.PROCESSANDO
                    )
                }
                // The traceId is fixed, while localId ties all uploads of this instance together.
                val response = RetrofitInstance.rotaArquivosApi.uploadImage(
                    traceId = "10",
                    cpf = cpf,
                    localId = _localId,
                    body = photoRequest
                )
                // The returned image is kept because its relativePath becomes the biometric URL in
                // the match request.
                response.body()?.let { data ->
                    _uiState.update {
                        it.copy(
                            image = data,
                            mode = ReconhecimentoFacialMode.VALIDAR_RECONHECIMENTO,
                            isLoadingScreen = false
                        )
                    }
                }
                // On an HTTP error the mode goes back to CAPTURANDO so the user can take a new
                // photo.
                if (response.errorBody() != null) {
                    _uiState.update {
                        it.copy(
                            isLoadingScreen = false,
                            mode = ReconhecimentoFacialMode.CAPTURANDO,
                            exceptionError = ExceptionError(
                                title = "Opa, algo deu errado!",
                                message = "Parece que tivemos um problema ao processar a solicitação.",
                                errorMessage = "${response.code()}: ${response.message()}"
                            )
                        )
                    }
                }
            } catch (e: Exception) {
                // Exceptions also fall back to CAPTURANDO, matching the HTTP error path.
                _uiState.update {
                    it.copy(
                        exceptionError = ExceptionError(
                            title = "Opa, algo deu errado!",
                            message = "Parece que tivemos um problema ao processar a solicitação. Nossa equipe já está de olho nisso! Tente novamente mais tarde.",
                            errorMessage = e.message
                        ),
                        isLoadingScreen = false,
                        mode = ReconhecimentoFacialMode.CAPTURANDO
                    )
                }
            }
        }
    }

    /**
     * Both steps run in sequence in one coroutine: fetchMatch suspends until it finishes, and only
     * then is the mode checked.
     */
    fun validarReconhecimento(cpf: String, registro: String, actionType: ActionType) {
        viewModelScope.launch {
            fetchMatch(cpf)
            // Outside dev builds, finishing needs a confirmed match. For example, if the match
            // returns 403, the mode becomes RECONHECIMENTO_REJEITADO, this returns, and
            // fetchFinishValidation is never called. In dev builds it always proceeds.
            if (!BuildTypeUtils.isDev && _uiState.value.mode != ReconhecimentoFacialMode.RECONHECIMENTO_OK) return@launch
            fetchFinishValidation(registro, actionType)
        }
    }

    private suspend fun fetchMatch(cpf: String) {
        val isDevBuildType = BuildTypeUtils.isDev
        // Dev builds skip the match entirely, leaving state untouched.
        if (isDevBuildType) return

        try {
            // If no liveness record or no uploaded image is stored, this returns without changing
            // the mode. The caller's check then stops before finishing, outside dev builds.
            val provaVida = _uiState.value.provaVida ?: return
            val image = _uiState.value.image ?: return
            _uiState.update { it.copy(isLoadingScreen = true) }
            // The liveness id selects the record, and the uploaded image's relativePath is the
            // only biometric sent.
            val response = RetrofitInstance.rotaProvaVidaApi.match(
                idProva = provaVida.id,
                cpf = cpf,
                body = MatchRequest(
                    MatchIdentificador(
                        tipo = "CPF",
                        numero = cpf
                    ),
                    biometria = listOf(
                        MatchBiometria(
                            formato = "PNG",
                            tipo = "FACIAL",
                            urlImagem = image.relativePath
                        )
                    ),
                    baseDeDados = "1",
                    cpfAtendente = "12345678909",
                    macAddressAtendente = "00:00:00:00:00:00",
                    ipAtendente = "0.0.0.0"
                ),
            )
            // isSuccessful means a 2xx status, and any other status counts as a rejection.
            if (response.isSuccessful) {
                _uiState.update { it.copy(mode = ReconhecimentoFacialMode.RECONHECIMENTO_OK, isLoadingScreen = false) }
            } else {
                _uiState.update { it.copy(mode = ReconhecimentoFacialMode.RECONHECIMENTO_REJEITADO, isLoadingScreen = false) }
            }

            // For non-2xx responses the rejection also carries an error dialog with the code and
            // message.
            if (response.errorBody() != null) {
                _uiState.update {
                    it.copy(
                        exceptionError = ExceptionError(
                            title = "Opa, algo deu errado!",
                            message = "Parece que tivemos um problema ao processar a solicitação.",
                            errorMessage = "${response.code()}: ${response.message()}"
                        )
                    )
                }
            }
        } catch (e: Exception) {
            // The mode is not changed here, so the check in validarReconhecimento sees the mode
            // from before the match and stops unless that mode was already RECONHECIMENTO_OK.
            _uiState.update {
                it.copy(
                    exceptionError = ExceptionError(
                        title = "Opa, algo deu errado!",
                        message = "Parece que tivemos um problema ao processar a solicitação. Nossa equipe já está de olho nisso! Tente novamente mais tarde.",
                        errorMessage = e.message
                    ),
                    isLoadingScreen = false
                )
            }
        }
    }

    /**
     * Reports the final result of the recognition to the reconv service, tied to the liveness
     * record's id.
     */
    private suspend fun fetchFinishValidation(registro: String, actionType: ActionType) {
        try {
            // Without a stored liveness record nothing is sent and the state stays as it is.
            val provaVida = _uiState.value.provaVida ?: return
            // The second field is "cancelamento" only for ActionType.CANCELAR and is empty for
            // every other action.
            val response = RetrofitInstance.reconvApi.validacaoFacial(
                ValidacaoFacialRequest(
                    registro,
                    if (actionType == ActionType.CANCELAR) "cancelamento" else "",
                    true,
                    provaVida.id
                )
            )
            // The request is still sent in dev builds, but its result is ignored and the outcome
            // is forced to OK.
            val isDevBuildType = BuildTypeUtils.isDev
            if (isDevBuildType) {
                _uiState.update { it.copy(mode = ReconhecimentoFacialMode.RECONHECIMENTO_OK, isLoadingScreen = false) }
                return
            }
            // A 2xx status gives OK, and any other status gives REJEITADO, with no error dialog on
            // this path.
            if (response.isSuccessful) {
                _uiState.update { it.copy(mode = ReconhecimentoFacialMode.RECONHECIMENTO_OK, isLoadingScreen = false) }
            } else {
                _uiState.update { it.copy(mode = ReconhecimentoFacialMode.RECONHECIMENTO_REJEITADO, isLoadingScreen = false) }
            }
        } catch (e: Exception) {
            // Only the error is recorded and the mode keeps its previous value.
            _uiState.update {
                it.copy(
                    exceptionError = ExceptionError(
                        title = "Opa, algo deu errado!",
                        message = "Parece que tivemos um problema ao processar a solicitação. Nossa equipe já está de olho nisso! Tente novamente mais tarde.",
                        errorMessage = e.message
                    )
                )
            }
        }
    }

    /**
     * Returns the screen to the permission check so the flow can start again.
     */
    private fun resetState() {
        viewModelScope.launch {
            _uiState.update {
                // These copy arguments are positional and follow the declaration order of
                // ReconhecimentoFacialUiState, so reordering that class's properties changes what
                // gets reset.
                it.copy(
                    null,
                    null,
                    null,
                    ReconhecimentoFacialMode.VERIFICAR_PERMISSAO,
                    false,
                    null
                )
            }
        }
    }
}
