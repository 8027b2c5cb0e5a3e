/*
 * Holds the UI state of a transfer screen that works with residence self-declarations, and fills
 * it from the transfer API. Each request method launches a coroutine that sets isLoading and calls
 * RetrofitInstance.transferenciaApi with the logged-in user's CPF from LoginDao and a user agent.
 * It then writes one Response into its own field of ConfirmarEnderecoUiState, together with
 * isLoading and errorMessage. Callers read results only through uiState, since every method
 * returns before its call completes. All methods share the single isLoading and errorMessage
 * fields, so when calls overlap, the last one to finish sets both.
 */
package br.gov.sp.detran.consultas.ui.viewmodels.transferencia

import android.app.Application
import android.content.Context

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import br.gov.sp.detran.consultas.R
import br.gov.sp.detran.consultas.dao.LoginDao
import br.gov.sp.detran.consultas.ui.data.RetrofitInstance
import br.gov.sp.detran.consultas.ui.model.Response
import br.gov.sp.detran.consultas.ui.model.transferencia.autodeclaracaoResidenciaResponse
import br.gov.sp.detran.consultas.ui.model.transferencia.criarComunicacaoVendaEnotariadoResponse
import br.gov.sp.detran.consultas.ui.model.transferencia.encontrarTransf
import br.gov.sp.detran.consultas.ui.model.transferencia.atualizarAutodeclaracaoBody
import br.gov.sp.detran.consultas.ui.model.transferencia.atualizarAutodeclaracaoRenaveBody
import br.gov.sp.detran.consultas.ui.model.transferencia.autodeclaracaoResidenciaBody
import br.gov.sp.detran.consultas.ui.model.transferencia.obterTransf
import br.gov.sp.detran.consultas.ui.screens.login.userAgent
import br.gov.sp.detran.consultas.ui.states.transferencia.ConfirmarEnderecoUiState

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/**
 * Takes a Context rather than an Application so it can reach the application context and also pass
 * the given context to userAgent on each request.
 */
class ConfirmarEnderecoViewModel(private val context: Context) : ViewModel() {
    /**
     * Only this class writes the state, and every change goes through update. Update swaps in a
     * copy, so collectors see a new value each time.
     */
    private val _uiState = MutableStateFlow(ConfirmarEnderecoUiState())
    /**
     * Exposed with the read-only StateFlow type so callers can observe it but not assign it. It is
     * the same object as _uiState.
     */
    val uiState: StateFlow<ConfirmarEnderecoUiState> = _uiState

    /**
     * LoginDao and the string lookup below are built from this application context rather than
     * from the passed context.
     */
    val application = context.applicationContext as Application

    /**
     * Source of the logged-in user. Every request reads user!!.cpf inside its try, so with no user
     * the NullPointerException is caught and reported like any other failure.
     */
    val loginDao: LoginDao = LoginDao(application)
    /**
     * Generic error text, read once at construction. It becomes the message of the Response stored
     * when a call throws, while uiState.errorMessage gets the exception's own message, which can
     * be null.
     */
    val errorMessage= application.getString(R.string.erro_generico)


    /**
     * Runs synchronously, unlike the request methods. It only replaces
     * autodeclaracaoResidenciaComprador and leaves the responses and isLoading as they are.
     */
    fun onAutodeclaracaoResidenciaChange(autodeclaracaoResidencia: String) {
        _uiState.update { it.copy(autodeclaracaoResidenciaComprador = autodeclaracaoResidencia) }
    }



    /**
     * Loads the residence self-declaration for codigoTransf into obterAutodeclaracaoResidenciaResponse.
     */
    fun getObterAutodeclaracaoResidencia(
        codigoTransf: String,
    ) {
        // The coroutine runs in viewModelScope, so it stops when the ViewModel is cleared. The
        // caller gets no return value and must watch obterAutodeclaracaoResidenciaResponse in
        // uiState.
        viewModelScope.launch {
            // Marca início da requisição
            _uiState.update { it.copy(isLoading = true) }

            // Everything from the user lookup to the network call sits in this try, so a missing
            // user, a network failure or a parse failure all end in the catch below.
            try {
                // Chamada suspensa ao serviço (Retrofit/OkHttp)
                val response = RetrofitInstance.transferenciaApi.getObterAutodeclaracaoResidencia(
                    loginDao.user!!.cpf, codigoTransf, userAgent(context))

                // Success needs both a successful code and a non-null body. A 204 with no body
                // falls to the else branch, where Retrofit's errorBody() is null, giving
                // Response(null, 204, null) and a null errorMessage.
                if (response.isSuccessful && response.body() != null) {
                    // The message passed here is the HTTP status text, not an error.
                    val aut = Response(response.body(), response.code(), response.message())
                    _uiState.update {
                        it.copy(
                            isLoading = false,
                            errorMessage = null,
                            obterAutodeclaracaoResidenciaResponse = aut
                        )
                    }
                } else {
                    // string() reads and consumes the error body, so it is read once and the same
                    // text feeds both the Response and errorMessage.
                    val errorMsg = response.errorBody()?.string()
                    // The HTTP code is kept alongside the null body, so the screen can tell, for
                    // example, a 404 from a 500.
                    val aut = Response<encontrarTransf>(null, response.code(), errorMsg)
                    _uiState.update {
                        it.copy(
                            isLoading = false,
                            errorMessage = errorMsg,
                            obterAutodeclaracaoResidenciaResponse = aut
                        )
                    }
                }
            } catch (e: Exception) {
                // Captura qualquer exceção
                val aut = Response<encontrarTransf>(null, 0, errorMessage)
                // Code 0 marks that no HTTP reply was received, which separates this case from
                // every server status code.
                _uiState.update {
                    it.copy(
                        isLoading = false,
                        errorMessage = e.message,
                        obterAutodeclaracaoResidenciaResponse = aut
                    )
                }
            }
        }
    }

    /**
     * The logged-in user's CPF goes first as the caller. The cpf argument is sent as a separate
     * value along with the body, and the result goes to autodeclaracaoResidenciaResponse.
     */
    fun getAutodeclaracaoResidencia(cpf:String, body: autodeclaracaoResidenciaBody){
        // Follows the same launch, loading and three-way result pattern as the method above,
        // writing to autodeclaracaoResidenciaResponse.
        viewModelScope.launch {
            // Marca início da requisição
            _uiState.update { it.copy(isLoading = true) }

            try {
                // Chamada suspensa ao serviço (Retrofit/OkHttp)
                val response = RetrofitInstance.transferenciaApi.getAutodeclaracaoResidencia(
                    loginDao.user!!.cpf, cpf, body, userAgent(context))

                if (response.isSuccessful && response.body() != null) {
                    val aut = Response(response.body(), response.code(), response.message())
                    _uiState.update {
                        it.copy(
                            isLoading = false,
                            errorMessage = null,
                            autodeclaracaoResidenciaResponse = aut
                        )
                    }
                } else {
                    // Only the server's error text is kept. The Response body stays null, so
                    // readers of the field must rely on its code and message.
                    val erro = response.errorBody()?.string()
                    val resp = Response<autodeclaracaoResidenciaResponse>(null, response.code(), erro)
                    _uiState.update {
                        it.copy(
                            isLoading = false,
                            errorMessage = erro,
                            autodeclaracaoResidenciaResponse = resp
                        )
                    }
                }
            } catch (e: Exception) {
                // Here the Response message is the generic resource text, while errorMessage in
                // the state holds e.message. The two can differ for the same failure.
                val resp = Response<autodeclaracaoResidenciaResponse> (null, 0, errorMessage)
                _uiState.update {
                    it.copy(
                        isLoading = false,
                        errorMessage = e.message,
                        autodeclaracaoResidenciaResponse = resp
                    )
                }
            }
        }
    }

    /**
     * The result goes to criarComunicacaoVendaEnotariadoResponse.
     */
    fun getCriarComunicacaoVendaEnotariado(body: obterTransf){
        // This call takes no codigoTransf. Only the logged-in CPF, the obterTransf body and the
        // user agent are sent.
        viewModelScope.launch {
            // Marca início da requisição
            _uiState.update { it.copy(isLoading = true) }

            try {
                // Chamada suspensa ao serviço (Retrofit/OkHttp)
                val response = RetrofitInstance.transferenciaApi.getCriarComunicacaoVendaEnotariado(loginDao.user!!.cpf,body, userAgent(context))

                if (response.isSuccessful && response.body() != null) {
                    // The type argument is written out here, while the other success branches let
                    // Kotlin infer it from response.body().
                    val resp = Response<criarComunicacaoVendaEnotariadoResponse>(response.body(), response.code(), response.message())
                    _uiState.update {
                        it.copy(
                            isLoading = false,
                            errorMessage = null,
                            criarComunicacaoVendaEnotariadoResponse = resp
                        )
                    }
                } else {
                    val erro = response.errorBody()?.string()
                    val resp = Response<criarComunicacaoVendaEnotariadoResponse>(null, response.code(), erro)
                    _uiState.update {
                        it.copy(
                            isLoading = false,
                            errorMessage = erro,
                            criarComunicacaoVendaEnotariadoResponse = resp
                        )
                    }
                }
            } catch (e: Exception) {
                // Like every catch in this class, it still clears isLoading, so the loading state
                // ends even when the call throws.
                val resp = Response<criarComunicacaoVendaEnotariadoResponse>(null, 0, errorMessage)
                _uiState.update {
                    it.copy(
                        isLoading = false,
                        errorMessage = e.message,
                        criarComunicacaoVendaEnotariadoResponse = resp
                    )
                }
            }
        }
    }

    /**
     * Updates the self-declaration for codigoTransf and stores the result in atualizarAutodeclaracaoResponse.
     */
    fun getAtualizarDeclaracao(
        codigoTransf: String,
        body: atualizarAutodeclaracaoBody
    ) {
        // Calling this again before the first request finishes sends a second request, and
        // whichever finishes last sets atualizarAutodeclaracaoResponse.
        viewModelScope.launch {
            // Marca início da requisição
            _uiState.update { it.copy(isLoading = true) }

            try {
                // Chamada suspensa ao serviço (Retrofit/OkHttp)
                val response = RetrofitInstance.transferenciaApi.getAtualizarAutodeclaracao(
                    loginDao.user!!.cpf, codigoTransf, body, userAgent(context))

                if (response.isSuccessful && response.body() != null) {
                    val resp = Response(response.body(), response.code(), response.message())
                    _uiState.update {
                        it.copy(
                            isLoading = false,
                            errorMessage = null,
                            atualizarAutodeclaracaoResponse = resp
                        )
                    }
                } else {
                    val erro = response.errorBody()?.string()
                    // The server's error text goes both into the Response message and into
                    // errorMessage, so either can be shown.
                    val resp = Response<String>(null, response.code(), erro)
                    _uiState.update {
                        it.copy(
                            isLoading = false,
                            errorMessage = erro,
                            atualizarAutodeclaracaoResponse = resp
                        )
                    }
                }
            } catch (e: Exception) {
                // Captura qualquer exceção
                val resp = Response<String>(null, 0, errorMessage)
                _uiState.update {
                    it.copy(
                        isLoading = false,
                        errorMessage = e.message,
                        atualizarAutodeclaracaoResponse = resp
                    )
                }
            }
        }
    }

    /**
     * Same flow as getAtualizarDeclaracao, but it sends the Renave body and fills
     * atualizarAutodeclaracaoRenaveResponse.
     */
    fun getAtualizarDeclaracaoRenave(
        codigoTransf: String,
        body: atualizarAutodeclaracaoRenaveBody
    ) {
        // The two update results live in separate fields, so running both methods keeps each
        // response, while isLoading reflects whichever finished last.
        viewModelScope.launch {
            // Marca início da requisição
            _uiState.update { it.copy(isLoading = true) }

            try {
                // Chamada suspensa ao serviço (Retrofit/OkHttp)
                val response = RetrofitInstance.transferenciaApi.getAtualizarAutodeclaracaoRenave(
                    loginDao.user!!.cpf, codigoTransf, body, userAgent(context))

                if (response.isSuccessful && response.body() != null) {
                    val resp = Response(response.body(), response.code(), response.message())
                    _uiState.update {
                        it.copy(
                            isLoading = false,
                            errorMessage = null,
                            atualizarAutodeclaracaoRenaveResponse = resp
                        )
                    }
                } else {
                    val erro = response.errorBody()?.string()
                    val resp = Response<String>(null, response.code(), erro)
                    _uiState.update {
                        it.copy(
                            isLoading = false,
                            errorMessage = erro,
                            atualizarAutodeclaracaoRenaveResponse = resp
                        )
                    }
                }
            } catch (e: Exception) {
                // Captura qualquer exceção
                val resp = Response<String>(null, 0, errorMessage)
                _uiState.update {
                    it.copy(
                        isLoading = false,
                        errorMessage = e.message,
                        atualizarAutodeclaracaoRenaveResponse = resp
                    )
                }
            }
        }
    }

    /**
     * Loads the vehicle data of the transfer codigoTransf into consultarTransfVeiculoResponse.
     */
    fun getConsultarTransfVeiculo(
        codigoTransf: String)
    {
        // isLoading stays true from here until one of the three branches below sets it false.
        viewModelScope.launch {
            _uiState.update { it.copy(isLoading = true) }

            try {
                // Chamada suspensa ao serviço (Retrofit/OkHttp)
                val response = RetrofitInstance.transferenciaApi.getObterTransfVeiculo(
                    loginDao.user!!.cpf, codigoTransf, userAgent(context))

                // The method is named getConsultarTransfVeiculo but calls getObterTransfVeiculo.
                // The result still lands in consultarTransfVeiculoResponse.
                if (response.isSuccessful && response.body() != null) {
                    val resp = Response(response.body(), response.code(), response.message())
                    _uiState.update {
                        it.copy(
                            isLoading = false,
                            errorMessage = null,
                            consultarTransfVeiculoResponse = resp
                        )
                    }
                } else {
                    val erro = response.errorBody()?.string()
                    // Typed encontrarTransf, the same type used for failures in
                    // obterAutodeclaracaoResidenciaResponse.
                    val resp = Response<encontrarTransf>(null, response.code(), erro)
                    _uiState.update {
                        it.copy(
                            isLoading = false,
                            errorMessage = erro,
                            consultarTransfVeiculoResponse = resp
                        )
                    }
                }
            } catch (e: Exception) {
                // Captura qualquer exceção
                val resp = Response<encontrarTransf>(null, 0, errorMessage)
                // This is the last write of the request. A later call to another method may
                // overwrite isLoading and errorMessage, but not consultarTransfVeiculoResponse.
                _uiState.update {
                    it.copy(
                        isLoading = false,
                        errorMessage = e.message,
                        consultarTransfVeiculoResponse = resp
                    )
                }
            }
        }
    }
}
