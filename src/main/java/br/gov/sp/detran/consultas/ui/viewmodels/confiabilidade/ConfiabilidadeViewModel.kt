/*
 * Fetches a trust value from a remote service and exposes the outcome through a StateFlow of
 * ConfiabilidadeUiState. It also keeps a separate string in a private preferences file.
 * getConfiabilidade sets the loading flag, then launches a coroutine in viewModelScope that calls
 * apiService with the token from LoginDao. It maps a success, an HTTP error or a thrown exception
 * into a Response wrapper plus an errorMessage. The preferences methods do not depend on the
 * network call, and nothing here stores the fetched value in preferences.
 */
package br.gov.sp.detran.consultas.ui.viewmodels.confiabilidade

import android.app.Application
import android.content.Context
import android.content.SharedPreferences

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import br.gov.sp.detran.consultas.BaseUrl
import br.gov.sp.detran.consultas.R
import br.gov.sp.detran.consultas.dao.LoginDao
import br.gov.sp.detran.consultas.ui.data.TransferenciaService
import br.gov.sp.detran.consultas.ui.data.createRetrofitService
import br.gov.sp.detran.consultas.ui.model.Response
import br.gov.sp.detran.consultas.ui.states.ConfiabilidadeUiState

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class ConfiabilidadeViewModel(private val context: Context) : ViewModel() {

    private val _uiState = MutableStateFlow(ConfiabilidadeUiState())
    /**
     * Observers only get a read-only view, and state changes only through _uiState.update.
     */
    val uiState: StateFlow<ConfiabilidadeUiState> = _uiState
    val application = context.applicationContext as Application

    val loginDao = LoginDao(application)
    /**
     * The message is resolved once, at construction, and is used only as the Response message on
     * the exception path.
     */
    val errorMessage: String = application.getString(R.string.erro_generico)


    val apiService: TransferenciaService = createRetrofitService(BaseUrl.CONFIABILIDADE)
    /**
     * Because this is lazy, the preferences file is opened on the first save or read, not when the
     * ViewModel is built.
     */
    private val prefsConfiabilidade: SharedPreferences by lazy {
        application.getSharedPreferences("CONFIABILIDADE", Context.MODE_PRIVATE)
    }
    fun salvarConfiabilidade(valor: String) {
        // apply writes to disk asynchronously, but a later read in the same process sees the new
        // value at once.
        prefsConfiabilidade.edit().putString("confiavel", valor).apply()
    }

    fun obterConfiabilidade(): String {
        // Returns an empty string when the key was never saved; the elvis also turns a null result
        // into an empty string.
        return prefsConfiabilidade.getString("confiavel", "") ?: ""
    }
    fun getConfiabilidade() {
        // The loading flag is set before the coroutine starts, so observers see the loading state
        // right away.
        _uiState.update { it.copy(isLoading = true) }
        viewModelScope.launch {
            var response: retrofit2.Response<String>
            try {
                response = apiService.getConfiabilidade(loginDao.getToken(), loginDao.getToken())

                // Success needs both a 2xx status and a non-null body. A 2xx response with a null
                // body goes to the else branch, where errorBody() is null, so errorMessage becomes
                // null.
                if(response.isSuccessful && response.body() !== null){
                    val responseSuccess: Response<String> = Response(
                        response.body(),
                        resultCode = response.code(),
                        message = response.message()
                    )
                    _uiState.update { it.copy(isLoading = false, errorMessage = null, confiabilidadeResponse = responseSuccess) }
                }
                else{
                    // The error body can only be consumed once
                    val errorBody = response.errorBody()?.string()
                    val responseGeneralError: Response<String> = Response(
                        null,
                        resultCode = response.code(),
                        message = errorBody
                    )
                    // Here errorMessage holds the raw error body text, not the localized generic
                    // message.
                    _uiState.update { it.copy(isLoading = false, errorMessage = errorBody, confiabilidadeResponse = responseGeneralError) }
                }
            }
            catch(e: Exception){
                // Network, parsing and error-body read failures all end here. A resultCode of 0
                // marks that there was no HTTP response, while the state's errorMessage takes the
                // exception's own message, which may be null.
                val responseCatch: Response<String> = Response(
                    null,
                    resultCode = 0,
                    message = errorMessage
                )
                _uiState.update { it.copy(isLoading = false, errorMessage = e.message, confiabilidadeResponse = responseCatch) }
            }
        }
    }
}
