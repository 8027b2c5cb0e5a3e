/*
 * Fetches the debt sheet for a vehicle transfer and publishes the outcome through a state flow.
 * getDebts sets the loading flag, then calls the transfer API in the view model's coroutine scope.
 * The call sends the user's CPF, the transfer code and a user agent built from the context. The
 * reply is copied into debitsSheetResponse and errorMessage, and every branch clears isLoading.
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
import br.gov.sp.detran.consultas.ui.screens.login.userAgent
import br.gov.sp.detran.consultas.ui.states.transferencia.DadosPagamentoUiState
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

class DadosPagamentoViewModel(
    private val context: Context
) : ViewModel() {

    private val _uiState = MutableStateFlow(DadosPagamentoUiState())
    val uiState: StateFlow<DadosPagamentoUiState> = _uiState

    /**
     * Resolved once from the given context when the view model is built. It is used only as the
     * response message when the request throws.
     */
    val errorMessage = context.getString(R.string.erro_generico)
    /**
     * The cast throws if the application context is not an Application.
     */
    val application: Application = context.applicationContext as Application
    val loginDao: LoginDao = LoginDao(application)

    fun getDebts(cpfUsuario: String, codigoTransf: String) {
        // Set before launching so the screen can show progress at once; each outcome below sets it
        // back to false.
        _uiState.value = _uiState.value.copy(isLoading = true)

        viewModelScope.launch {
            try {
                val apiService = RetrofitInstance.transferenciaApi

                val response = apiService.getDebts(
                    xCpfUsuario = cpfUsuario, codigoTransferenciaVeiculo = codigoTransf,
                    userAgent = userAgent(context)
                )

                if (response.isSuccessful) {
                    val bodyResponse = response.body()
                    if (bodyResponse != null) {
                        // A 2xx reply with a body stores the body with its HTTP code and status
                        // text and clears any earlier error.
                        _uiState.value = _uiState.value.copy(
                            isLoading = false,
                            debitsSheetResponse = Response(
                                data = bodyResponse,
                                resultCode = response.code(),
                                message = response.message()
                            ),
                            errorMessage = null
                        )
                    } else {
                        // The error body can only be read once
                        val errorBody = response.errorBody()?.string()
                        _uiState.value = _uiState.value.copy(
                            isLoading = false,
                            debitsSheetResponse = Response(
                                data = null,
                                resultCode = response.code(),
                                message = errorBody
                            ),
                            errorMessage = errorBody
                        )
                    }
                } else {
                    // For a non-2xx reply, the error body text becomes both the response message
                    // and the visible error, and it may be null. The HTTP code, for example 404,
                    // is kept.
                    val errorBody = response.errorBody()?.string()
                    _uiState.value = _uiState.value.copy(
                        isLoading = false,
                        debitsSheetResponse = Response(
                            data = null,
                            resultCode = response.code(),
                            message = errorBody
                        ),
                        errorMessage = errorBody
                    )
                }
            } catch (e: Exception) {
                // resultCode 0 marks that no HTTP status exists. The response carries the generic
                // text, while errorMessage holds the exception's own message, which may be null.
                _uiState.value = _uiState.value.copy(
                    isLoading = false,
                    debitsSheetResponse = Response(
                        data = null,
                        resultCode = 0,
                        message = errorMessage
                    ),
                    errorMessage = e.message
                )
            }
        }
    }
}
