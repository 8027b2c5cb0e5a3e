/*
 * Loads, for the signed-in user, a buyer's vehicle transfer list and the debts of one transfer
 * from the transfer API, and exposes both results through one StateFlow of
 * StatusEnotariadoUiState. Each loader sets isLoading and runs its request in viewModelScope. It
 * then writes a Response into its own field of the state, along with errorMessage, whether the
 * call succeeded, returned an error status or threw. isLoading and errorMessage are shared, so
 * when both loads run at once, whichever finishes last decides them. After the screen acts on the
 * vehicle list result, it calls clearListaVeiculoCompradorResponse to drop it.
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
import br.gov.sp.detran.consultas.ui.model.transferencia.DebtsSheetResponse
import br.gov.sp.detran.consultas.ui.model.transferencia.listaTransf
import br.gov.sp.detran.consultas.ui.screens.login.userAgent
import br.gov.sp.detran.consultas.ui.states.transferencia.StatusEnotariadoUiState

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class StatusEnotariadoViewModel(private val context: Context) :
    ViewModel() {
    /**
     * Only this class writes the state, and every write goes through update, so each change copies
     * the previous state and keeps the fields it does not touch.
     */
    private val _uiState = MutableStateFlow(StatusEnotariadoUiState())
    val uiState: StateFlow<StatusEnotariadoUiState> = _uiState

    val application = context.applicationContext as Application
    val loginDao = LoginDao(application = application)
    /**
     * The generic message is resolved once, at construction. It becomes the Response message when
     * a request throws, while errorMessage in the state then carries the exception's own text.
     */
    val errorMessage = application.getString(R.string.erro_generico)

    /**
     * Returns at once; the result arrives later in listaVeiculoCompradorResponse, and ativa is
     * passed to the API unchanged.
     */
    fun getListaVeiculoComprador(codigoComprador: String, ativa: Boolean) {
        _uiState.update { it.copy(isLoading = true) }
        viewModelScope.launch {
            try {
                // loginDao.user!! throws inside the try when no user is stored, so a missing login
                // ends in the catch branch with code 0 instead of crashing the coroutine.
                val result = RetrofitInstance.transferenciaApi.getListaVeiculoComprador(
                    xCpfUsuario = loginDao.user!!.cpf,
                    codigoComprador = codigoComprador,
                    ativa = ativa,
                    userAgent = userAgent(context)
                )
                // A success status with a null body also takes the error branch. For a successful
                // call, Retrofit's errorBody() is null, so the Response keeps the status code, for
                // example 204, with a null message and a null errorMessage.
                if (result.isSuccessful && result.body() != null) {
                    val response = Response(result.body(), result.code(), result.message())
                    _uiState.update {
                        it.copy(
                            isLoading = false,
                            errorMessage = null,
                            listaVeiculoCompradorResponse = response
                        )
                    }
                } else {
                    // The error body can only be consumed once
                    val errorBody = result.errorBody()?.string()
                    val response = Response<listaTransf>(null, result.code(), errorBody)
                    _uiState.update {
                        it.copy(
                            isLoading = false,
                            errorMessage = errorBody,
                            listaVeiculoCompradorResponse = response
                        )
                    }
                }
            } catch (e: Exception) {
                // Code 0 marks a call that produced no HTTP status at all, such as a network
                // failure, so readers of the Response can tell it apart from a server error code.
                val response = Response<listaTransf>(null, 0, errorMessage)
                _uiState.update {
                    it.copy(
                        isLoading = false,
                        errorMessage = e.message,
                        listaVeiculoCompradorResponse = response
                    )
                }
            }
        }
    }

    /**
     * Clears the vehicle list's result once the screen has moved on with it, so coming back does
     * not move on again.
     */
    fun clearListaVeiculoCompradorResponse() {
        _uiState.update { it.copy(listaVeiculoCompradorResponse = null) }
    }

    /**
     * Follows the same flow as getListaVeiculoComprador, but for the debts of the transfer
     * codigoTransf, and writes its result to debitsReponse.
     */
    fun getDebts(codigoTransf: String) {
        _uiState.update { it.copy(isLoading = true) }
        viewModelScope.launch {
            try {
                val result = RetrofitInstance.transferenciaApi.getDebts(
                    xCpfUsuario = loginDao.user!!.cpf,
                    codigoTransferenciaVeiculo = codigoTransf,
                    userAgent = userAgent(context)
                )
                if (result.isSuccessful && result.body() != null) {
                    val response = Response(result.body(), result.code(), result.message())
                    _uiState.update {
                        it.copy(
                            isLoading = false,
                            errorMessage = null,
                            debitsReponse = response
                        )
                    }
                } else {
                    // The error body can only be consumed once
                    val errorBody = result.errorBody()?.string()
                    val response = Response<DebtsSheetResponse>(null, result.code(), errorBody)
                    _uiState.update {
                        it.copy(
                            isLoading = false,
                            errorMessage = errorBody,
                            debitsReponse = response
                        )
                    }
                }
            } catch (e: Exception) {
                // Uses the same code 0 convention as the vehicle list failure, paired with the
                // generic message.
                val response = Response<DebtsSheetResponse>(null, 0, errorMessage)
                _uiState.update {
                    it.copy(
                        isLoading = false,
                        errorMessage = e.message,
                        debitsReponse = response
                    )
                }
            }
        }
    }

}
