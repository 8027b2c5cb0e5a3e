/*
 * Runs the facial recognition requests of the vehicle transfer flow and publishes each outcome as
 * a StateFlow of ReconhecimentoFacialUiState. Each request method follows the same path: it sets
 * isLoading synchronously, sends the call inside viewModelScope, and wraps the outcome in a
 * Response that fills exactly one field of the state. A success keeps the body, HTTP code and
 * reason phrase. A non-success or empty body keeps the code and the error text, and a thrown
 * exception is stored with code 0 and the generic localized text. isLoading is one flag shared by
 * all four calls, and the proof id lives in its own flow, apart from the UI state.
 */
package br.gov.sp.detran.consultas.ui.viewmodels.transferencia

import android.app.Application
import android.content.Context

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import br.gov.sp.detran.consultas.BaseUrl
import br.gov.sp.detran.consultas.R
import br.gov.sp.detran.consultas.dao.LoginDao
import br.gov.sp.detran.consultas.ui.data.RetrofitInstance
import br.gov.sp.detran.consultas.ui.data.createRetrofitService
import br.gov.sp.detran.consultas.ui.model.Response
import br.gov.sp.detran.consultas.ui.model.transferencia.ModoReconehcimento
import br.gov.sp.detran.consultas.ui.model.transferencia.criarAtpveCompradorBody
import br.gov.sp.detran.consultas.ui.model.transferencia.gravarImagemResponse
import br.gov.sp.detran.consultas.ui.model.transferencia.matchResponse
import br.gov.sp.detran.consultas.ui.model.transferencia.provaVidaResponse
import br.gov.sp.detran.consultas.ui.model.transferencia.matchBody
import br.gov.sp.detran.consultas.ui.model.transferencia.provaVidaBody
import br.gov.sp.detran.consultas.ui.screens.login.userAgent
import br.gov.sp.detran.consultas.ui.states.transferencia.ReconhecimentoFacialUiState

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

import okhttp3.RequestBody

/**
 * Holds the state of the facial recognition steps. Each request writes its own response field in
 * the UI state: liveness, match, image upload and ATPVe creation for the buyer.
 */
class ReconhecimentoFacialViewModel(private val context: Context) : ViewModel() {
    /**
     * Only this class writes the mutable flow, and observers get the read-only view below; both
     * fields refer to the same flow.
     */
    private val _uiState = MutableStateFlow(ReconhecimentoFacialUiState())
    val uiState: StateFlow<ReconhecimentoFacialUiState> = _uiState

    /**
     * The cast assumes the given context's applicationContext is an Application instance, which
     * holds for a normal Android app process; otherwise construction throws.
     */
    val application: Application = context.applicationContext as Application
    /**
     * The DAO is built once per ViewModel, and its current user is the source of the CPF that
     * getMatch sends.
     */
    val loginDao: LoginDao = LoginDao(application = application)
    /**
     * The text is resolved once, at construction, and goes into the message of every code 0
     * Response. It is separate from the errorMessage field of the UI state, which receives the raw
     * exception or error body text.
     */
    val errorMessage: String = application.getString(R.string.erro_generico)

    /**
     * It is kept outside the UI state and starts as null until setIdProva is called. getMatch
     * sends its own idProva argument, not this flow's value.
     */
    private val _idProva = MutableStateFlow<String?>(null)
    val idProva: StateFlow<String?> = _idProva

    /**
     * copy replaces only modo, so loading state, error text and stored responses stay as they
     * were.
     */
    fun updateModo(novoModo: ModoReconehcimento) {
        _uiState.update { it.copy(modo = novoModo) }
    }

    fun setIdProva(novoId: String) {
        _idProva.value = novoId
    }

    fun getProvaVida(authorization: String, body: provaVidaBody) {
        // Loading is set synchronously, before the coroutine starts, so the UI shows it even
        // before the request begins. Every branch below must reset isLoading to false.
        _uiState.value = _uiState.value.copy(isLoading = true)

        // A new Retrofit service is built on each call from this base URL, and getMatch uses the
        // same base.
        val url = BaseUrl.PROVA_VIDA_LIVENESS
        val retrofitService = createRetrofitService(url)

        viewModelScope.launch {
            try {
                val response = retrofitService.getProvaVida(
                    authorization = authorization,
                    body = body,
                    userAgent = userAgent(context)
                )

                if (response.isSuccessful && response.body() != null) {
                    val formattedResponse = Response(
                        data = response.body(),
                        resultCode = response.code(),
                        message = response.message(),
                    )
                    // Only provaVidaResponse is replaced, so results already stored from the
                    // other calls in this flow stay visible. errorMessage is cleared so an earlier
                    // failure doesn't linger.
                    _uiState.value = _uiState.value.copy(
                        isLoading = false,
                        errorMessage = null,
                        provaVidaResponse = formattedResponse
                    )
                } else {
                    // errorBody() can be null, and string() consumes the body, so it is read
                    // exactly once and reused for both the Response and errorMessage.
                    val errorText = response.errorBody()?.string()
                    val formattedResponse = Response<provaVidaResponse>(
                        data = null,
                        resultCode = response.code(),
                        message = errorText
                    )
                    // update reruns its lambda if the state changed between read and write, so the
                    // copy is applied to the latest state.
                    _uiState.update {
                        it.copy(
                            isLoading = false,
                            errorMessage = errorText,
                            provaVidaResponse = formattedResponse
                        )
                    }
                }
            } catch (e: Exception) {
                // Code 0 marks a failure that produced no HTTP response. message carries the
                // generic localized text, while errorMessage keeps the raw exception message,
                // which may be null.
                val formattedResponse = Response<provaVidaResponse>(data = null, resultCode = 0, message = errorMessage)
                _uiState.value = _uiState.value.copy(
                    isLoading = false,
                    errorMessage = e.message,
                    provaVidaResponse = formattedResponse
                )
            }
        }
    }

    /**
     * This method shares getProvaVida's base URL and its success, error and exception handling,
     * but stores the result in matchResponse and adds the logged user's CPF to the request.
     */
    fun getMatch(authorization: String, body: matchBody, idProva: String) {
        _uiState.value = _uiState.value.copy(isLoading = true)

        val url = BaseUrl.PROVA_VIDA_LIVENESS
        val retrofitService = createRetrofitService(url)

        viewModelScope.launch {
            try {
                // The !! is inside the try. With no logged user it throws a NullPointerException,
                // which the catch below records as code 0 without any request being sent.
                val cpf = loginDao.user!!.cpf;
                val response = retrofitService.getMatch(
                    authorization = authorization,
                    idProva = idProva,
                    cpf = cpf,
                    body = body,
                    userAgent = userAgent(context)
                )

                // On success the message is the HTTP reason phrase, such as "OK" for a 200, and
                // can be empty under HTTP/2.
                if (response.isSuccessful && response.body() != null) {
                    val formattedResponse = Response(
                        data = response.body(),
                        resultCode = response.code(),
                        message = response.message(),
                    )
                    _uiState.value = _uiState.value.copy(
                        isLoading = false,
                        errorMessage = null,
                        matchResponse = formattedResponse
                    )
                } else {
                    // For example, a 404 whose error body is some text gives resultCode 404, null
                    // data, and that text as both the message and the state's errorMessage.
                    val errorText = response.errorBody()?.string()
                    val formattedResponse = Response<matchResponse>(
                        data = null,
                        resultCode = response.code(),
                        message = errorText
                    )
                    _uiState.update {
                        it.copy(
                            isLoading = false,
                            errorMessage = errorText,
                            matchResponse = formattedResponse
                        )
                    }
                }
            } catch (e: Exception) {
                // Network failures such as a timeout are thrown by the suspend call and end here.
                // data and resultCode 0 then tell them apart from HTTP errors.
                val formattedResponse = Response<matchResponse>(data = null, resultCode = 0, message = errorMessage)
                _uiState.value = _uiState.value.copy(
                    isLoading = false,
                    errorMessage = e.message,
                    matchResponse = formattedResponse
                )
            }
        }
    }

    /**
     * Unlike getMatch, the CPF comes from the caller, and the body is an OkHttp RequestBody passed
     * through unchanged. The request goes to a different base URL than the two liveness calls.
     */
    fun getGravarImagem(authorization: String, cpf: String, localId: String, body: RequestBody) {
        _uiState.value = _uiState.value.copy(isLoading = true)

        val url = BaseUrl.GRAVAR_IMAGEM_PROVA_VIDA
        val retrofitService = createRetrofitService(url)

        viewModelScope.launch {
            try {
                // The caller's localId goes into the path, while the trace id always carries the
                // literal "10" whatever the caller passes.
                val response = retrofitService.uploadImage(
                    accessToken = authorization,
                    traceId = "10",
                    cpf = cpf,
                    localId = localId,
                    requestBody = body,
                    userAgent = userAgent(context)
                )

                // Success is recorded only in gravarImagemResponse, which leaves provaVidaResponse
                // and matchResponse from earlier steps in place.
                if (response.isSuccessful && response.body() != null) {
                    val formattedResponse = Response(
                        data = response.body(),
                        resultCode = response.code(),
                        message = response.message(),
                    )
                    _uiState.value = _uiState.value.copy(
                        isLoading = false,
                        errorMessage = null,
                        gravarImagemResponse = formattedResponse
                    )
                } else {
                    val errorText = response.errorBody()?.string()
                    val formattedResponse = Response<gravarImagemResponse>(
                        data = null,
                        resultCode = response.code(),
                        message = errorText
                    )
                    _uiState.update {
                        it.copy(
                            isLoading = false,
                            errorMessage = errorText,
                            gravarImagemResponse = formattedResponse
                        )
                    }
                }
            } catch (e: Exception) {
                // The exception is stored in the same shape as in the other methods, so the UI can
                // check resultCode 0 for every call in the same way.
                val formattedResponse = Response<gravarImagemResponse>(data = null, resultCode = 0, message = errorMessage)
                _uiState.value = _uiState.value.copy(
                    isLoading = false,
                    errorMessage = e.message,
                    gravarImagemResponse = formattedResponse
                )
            }
        }
    }

    /**
     * Unlike the other three calls, this one uses the shared RetrofitInstance.transferenciaApi
     * rather than building a service per call, and it takes no authorization argument. The user is
     * identified only by the CPF passed as xCpfUsuario.
     */
    fun getCriarAtpveComprador(
        cpf: String,
        codigoTransferenciaVeiculo: String,
        body: criarAtpveCompradorBody
    ) {
        _uiState.value = _uiState.value.copy(isLoading = true)

        viewModelScope.launch {
            try {
                // The last argument is passed by position after named ones. Kotlin allows this
                // only while it sits in its declared place, so userAgent must remain the fourth
                // parameter of the API method.
                val response = RetrofitInstance.transferenciaApi.getCriarAtpveComprador(
                    xCpfUsuario = cpf,
                    codigoTransferenciaVeiculo = codigoTransferenciaVeiculo,
                    body = body,
                    userAgent(context)
                )

                if (response.isSuccessful && response.body() != null) {
                    val formattedResponse = Response(
                        data = response.body(),
                        resultCode = response.code(),
                        message = response.message(),
                    )
                    _uiState.value = _uiState.value.copy(
                        isLoading = false,
                        errorMessage = null,
                        criarAtpveCompradorResponse = formattedResponse
                    )
                } else {
                    val errorText = response.errorBody()?.string()
                    // data is always null here, so the String type argument only has to match the
                    // generic type used for criarAtpveCompradorResponse in the other branches.
                    val formattedResponse = Response<String>(
                        data = null,
                        resultCode = response.code(),
                        message = errorText
                    )
                    _uiState.update {
                        it.copy(
                            isLoading = false,
                            errorMessage = errorText,
                            criarAtpveCompradorResponse = formattedResponse
                        )
                    }
                }
            } catch (e: Exception) {
                // As in the other methods, isLoading is cleared here too, so a thrown exception
                // never leaves the shared loading flag set by this call.
                val formattedResponse = Response<String>(data = null, resultCode = 0, message = errorMessage)
                _uiState.value = _uiState.value.copy(
                    isLoading = false,
                    errorMessage = e.message,
                    criarAtpveCompradorResponse = formattedResponse
                )
            }
        }
    }
}
