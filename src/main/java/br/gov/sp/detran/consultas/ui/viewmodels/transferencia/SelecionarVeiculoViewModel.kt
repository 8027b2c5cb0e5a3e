/*
 * Loads the signed-in user's vehicle lists and runs a transfer check through the transfer API,
 * publishing each outcome into one SelecionarVeiculoUiState flow that the screen observes. Each of
 * the three request methods first sets isLoading, then launches a coroutine in viewModelScope that
 * calls the API with the stored user's cpf and a user agent built from the context. A successful
 * reply with a body is wrapped in Response with its HTTP code and message. Any other reply has its
 * error body parsed with Gson for a detail text, and a thrown exception is reported with status
 * code 0. The methods share isLoading and errorMessage, but each writes its own response field,
 * and resetVerificarErro clears one of those fields.
 */
package br.gov.sp.detran.consultas.ui.viewmodels.transferencia

import android.app.Application
import android.content.Context

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import br.gov.sp.detran.consultas.R
import br.gov.sp.detran.consultas.dao.LoginDao
import br.gov.sp.detran.consultas.ui.data.RetrofitInstance
import br.gov.sp.detran.consultas.ui.model.transferencia.listaTransf
import br.gov.sp.detran.consultas.ui.model.transferencia.listaVeiculoResponse
import br.gov.sp.detran.consultas.ui.model.transferencia.obterTransf
import br.gov.sp.detran.consultas.ui.screens.login.userAgent
import br.gov.sp.detran.consultas.ui.states.transferencia.SelecionarVeiculoUiState

import com.google.gson.Gson

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/**
 * The context is kept for the ViewModel's whole life, because every request passes it to userAgent
 * and the application is taken from it.
 */
class SelecionarVeiculoViewModel(private val context : Context) : ViewModel() {

    /**
     * The backing flow stays private, and update copies the current state, so any field not named
     * in a copy keeps its value.
     */
    private val _uiState = MutableStateFlow(SelecionarVeiculoUiState())
    val uiState: StateFlow<SelecionarVeiculoUiState> = _uiState

    val application: Application = context.applicationContext as Application
    /**
     * LoginDao is built once from the application and read again on each request for the current
     * user.
     */
    val loginDao: LoginDao = LoginDao(application)

    /**
     * This is read once at construction. Only the catch branches use it, as the wrapper message,
     * because the local errorMessage inside each try block is out of scope there.
     */
    val errorMessage = application.getString(R.string.erro_generico)

    /**
     * Fetches the user's own vehicle list into listaVeiculoResponse.
     */
    fun getListaVeiculos(){
        _uiState.update {
            it.copy(isLoading = true)
        }

        viewModelScope.launch {
            try {
                // loginDao.user!! throws when no user is stored. That exception lands in the catch
                // below, so the state ends with e.message and code 0.
                val response = RetrofitInstance.transferenciaApi.getListaVeiculo(
                    loginDao.user!!.cpf,
                    userAgent(context)
                )

                // A success status with a null body also lands in the error path. Retrofit leaves
                // errorBody null on success, so errorMessage ends up as "Erro desconhecido".
                if (response.isSuccessful && response.body() != null) {
                    val responseWrapper = br.gov.sp.detran.consultas.ui.model.Response(response.body(), response.code(), response.message())

                    _uiState.update {
                        it.copy(
                            isLoading = false,
                            errorMessage = null,
                            listaVeiculoResponse = responseWrapper
                        )
                    }
                    // Skips the error handling below so a success never overwrites errorMessage.
                    return@launch
                }

                // string() reads the error body as text and gives null when there is no error
                // body.
                val errorMessage = response.errorBody()?.string()
                // Gson.fromJson on a null string returns null, so the detail falls back to "Erro
                // desconhecido", while malformed JSON throws and gives the second text. Example: a
                // 404 whose body parses with error.detail "X" yields errorMessage "X", and the
                // wrapper holds code 404 and the raw body.
                val errorHandler = try {
                    val parsedError = Gson().fromJson(errorMessage, br.gov.sp.detran.consultas.ui.model.transferencia.ErrorResponseTransf::class.java)
                    parsedError?.error?.detail ?: "Erro desconhecido"
                } catch (e: Exception) {
                    "Erro desconhecido ao processar a resposta"
                }

                // The wrapper keeps the raw error body, while errorMessage holds only the parsed detail
                // shown to the user.
                val errorVeiculos = br.gov.sp.detran.consultas.ui.model.Response<listaVeiculoResponse>(null, response.code(), errorMessage)

                _uiState.update {
                    it.copy(
                        isLoading = false,
                        errorMessage = errorHandler,
                        listaVeiculoResponse = errorVeiculos
                    )
                }
            }catch (e: Exception){
                // Code 0 marks that no HTTP status was received. The wrapper gets the generic
                // resource string, while the state's errorMessage gets e.message, which may be
                // null.
                val errorResponse = br.gov.sp.detran.consultas.ui.model.Response<listaVeiculoResponse>(null, 0, errorMessage)
                _uiState.update {
                    it.copy(
                        isLoading = false,
                        errorMessage = e.message,
                        listaVeiculoResponse = errorResponse                    )
                }
            }
        }
    }

    /**
     * Follows the same flow as getListaVeiculos, but passes codigoComprador and ativa to the API
     * and stores the result in listaVeiculoCompradorResponse.
     */
    fun getListaVeiculosComprador(codigoComprador: String, ativa: Boolean){
        _uiState.update {
            it.copy(isLoading = true)
        }

        viewModelScope.launch {
            try{
                val response = RetrofitInstance.transferenciaApi.getListaVeiculoComprador(
                    loginDao.user!!.cpf,
                    codigoComprador,
                    ativa,
                    userAgent(context)
                )

                if (response.isSuccessful && response.body() != null) {
                    val responseWrapper = br.gov.sp.detran.consultas.ui.model.Response(response.body(), response.code(), response.message())

                    _uiState.update {
                        it.copy(
                            isLoading = false,
                            errorMessage = null,
                            listaVeiculoCompradorResponse = responseWrapper
                        )
                    }
                    return@launch
                }

                // As in the other two requests, errorMessage here gets the parsed detail, not the raw
                // body text.
                val errorMessage = response.errorBody()?.string()
                val errorHandler = try {
                    val parsedError = Gson().fromJson(errorMessage, br.gov.sp.detran.consultas.ui.model.transferencia.ErrorResponseTransf::class.java)
                    parsedError?.error?.detail ?: "Erro desconhecido"
                } catch (e: Exception) {
                    "Erro desconhecido ao processar a resposta"
                }
                // On failure the wrapper has null data, the HTTP code and the raw error text.
                val errorVeiculosComprador = br.gov.sp.detran.consultas.ui.model.Response<listaTransf>(null, response.code(), errorMessage)
                _uiState.update {
                    it.copy(
                        isLoading = false,
                        errorMessage = errorHandler,
                        listaVeiculoCompradorResponse = errorVeiculosComprador)
                }
            }catch (e: Exception){
                // The same catch handling as in getListaVeiculos applies: code 0, the generic
                // string in the wrapper and e.message in the state.
                val errorResponse = br.gov.sp.detran.consultas.ui.model.Response<listaTransf>(null, 0, errorMessage)
                _uiState.update {
                    it.copy(
                        isLoading = false,
                        errorMessage = e.message,
                        listaVeiculoCompradorResponse = errorResponse
                    )
                }
            }
        }
    }

    /**
     * Sends obterTransf to the check endpoint and stores the outcome in verificarErroResponse. The
     * error wrappers are typed Unit with null data, so only code and message carry information.
     */
    fun getVerificaErro(obterTransf: obterTransf){
        _uiState.update {
            it.copy(isLoading = true)
        }

        viewModelScope.launch {
            try {
                val response = RetrofitInstance.transferenciaApi.getVerificaErro(
                    loginDao.user!!.cpf,
                    userAgent(context),
                    obterTransf
                )

                if (response.isSuccessful && response.body() != null) {
                    val responseWrapper = br.gov.sp.detran.consultas.ui.model.Response(response.body(), response.code(), response.message())

                    _uiState.update {
                        it.copy(
                            isLoading = false,
                            errorMessage = null,
                            verificarErroResponse = responseWrapper
                        )
                    }
                    return@launch
                }

                // The error body is parsed exactly as in the two list requests.
                val errorMessage = response.errorBody()?.string()

                val errorHandler = try {
                    val parsedError = Gson().fromJson(errorMessage,br.gov.sp.detran.consultas.ui.model.transferencia.ErrorResponseTransf::class.java)
                    parsedError?.error?.detail ?: "Erro desconhecido"
                } catch (e: Exception) {
                    "Erro desconhecido ao processar a resposta"
                }

                val errorVeiculosComprador = br.gov.sp.detran.consultas.ui.model.Response<Unit>(null, response.code(), errorMessage)

                _uiState.update {
                    it.copy(
                        isLoading = false,
                        errorMessage = errorHandler,
                        verificarErroResponse = errorVeiculosComprador
                    )
                }

            }catch (e: Exception){
                // As in the other catch blocks, a missing user or a network failure ends here with
                // status code 0.
                val errorResponse = br.gov.sp.detran.consultas.ui.model.Response<Unit>(null, 0, errorMessage)
                _uiState.update {
                    it.copy(
                        isLoading = false,
                        errorMessage = e.message,
                        verificarErroResponse = errorResponse
                    )
                }
            }
        }
    }

    /**
     * Clears only verificarErroResponse. The errorMessage and isLoading fields are left unchanged.
     */
    fun resetVerificarErro(){
        _uiState.value = uiState.value.copy(verificarErroResponse = null)
    }
}
