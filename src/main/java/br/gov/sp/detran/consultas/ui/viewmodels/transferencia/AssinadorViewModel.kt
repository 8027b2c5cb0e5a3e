/*
 * Calls the transfer API to sign an ATPVE and to update a transfer's state, and publishes progress
 * and results as an immutable AssinadorUiState through a StateFlow. Each public method first sets
 * isLoading, then launches a coroutine in viewModelScope that sends the logged-in user's CPF from
 * LoginDao with the caller's identifiers. The coroutine then writes back the parsed body, the
 * server's error text, or a result with code 0 when an exception is thrown. The two methods fill
 * separate response fields but share isLoading and errorMessage, so whichever call finishes last
 * decides those two values.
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
import br.gov.sp.detran.consultas.ui.model.transferencia.assinarAtpveBody
import br.gov.sp.detran.consultas.ui.model.transferencia.estadoBody
import br.gov.sp.detran.consultas.ui.screens.login.userAgent
import br.gov.sp.detran.consultas.ui.states.transferencia.AssinadorUiState

import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

class AssinadorViewModel(private val context: Context) : ViewModel() {

    /**
     * Only this class writes the mutable flow; observers get the read-only uiState view of the
     * same instance, and every update replaces the whole state through copy.
     */
    private val _uiState = MutableStateFlow(AssinadorUiState())
    val uiState: StateFlow<AssinadorUiState> = _uiState
    val application = context.applicationContext as Application
    val loginDao = LoginDao(application)
    /**
     * The localized generic error text is read once at construction and becomes the Response
     * message whenever a request throws.
     */
    val errorMessage: String = application.getString(R.string.erro_generico)

    /**
     * Signs the ATPVE of the given transfer, sending codigoAssinador as the authorization code
     * header, and stores the outcome in assinadorResponse.
     */
    fun getAssinador(body: assinarAtpveBody, codigoTransferencia: String, codigoAssinador: String) {
        // Set synchronously, before the coroutine starts, so the UI can show loading at once;
        // every branch below clears it again.
        _uiState.value = _uiState.value.copy(isLoading = true)

        viewModelScope.launch {
            try {
                val response = RetrofitInstance.transferenciaApi.getAssinarAtpve(
                    xCpfUsuario = loginDao.user!!.cpf,
                    codigoTransferenciaVeiculo = codigoTransferencia,
                    xAuthorizationCode = codigoAssinador,
                    body = body,
                    userAgent = userAgent(context))

                // A 2xx reply with an empty body takes the error branch, so assinadorResponse
                // carries a body only on a real success.
                if (response.isSuccessful && response.body() != null) {
                    val res = Response(response.body(), response.code(), response.message())
                    _uiState.value = _uiState.value.copy(isLoading = false, errorMessage = null, assinadorResponse = res)
                } else {
                    // The error body can only be read once
                    val errorText = response.errorBody()?.string()
                    // The body is null and the message is the raw error text, which may itself be
                    // null when the server sent no error body.
                    val res = Response<String>(null, response.code(), errorText)
                    _uiState.value = _uiState.value.copy(isLoading = false, errorMessage = errorText, assinadorResponse = res)
                }
            } catch (e: Exception) {
                // Code 0 marks that no HTTP reply was received; this also covers a missing
                // logged-in user, because the user lookup runs inside the try.
                val res = Response<String>(null, 0, errorMessage)
                _uiState.value = _uiState.value.copy(isLoading = false, errorMessage = e.message, assinadorResponse = res)
            }
        }
    }


    /**
     * Sends the new state for the transfer and stores the outcome in atualizarEstadoResponse,
     * following the same loading, success, error and exception steps as getAssinador.
     */
    fun getAtualizarEstado(body: estadoBody, codigoTransferencia: String) {
        _uiState.value = _uiState.value.copy(isLoading = true)

        viewModelScope.launch {
            try {
                val response = RetrofitInstance.transferenciaApi.getAtualizarEstado(
                    xCpfUsuario = loginDao.user!!.cpf,
                    codigoTransferenciaVeiculo = codigoTransferencia,
                    body = body,
                    userAgent = userAgent(context))

                if (response.isSuccessful && response.body() != null) {
                    val res = Response(response.body(), response.code(), response.message())
                    _uiState.value = _uiState.value.copy(isLoading = false, errorMessage = null, atualizarEstadoResponse = res)
                } else {
                    // The error body can only be read once
                    val errorText = response.errorBody()?.string()
                    val res = Response<String>(null, response.code(), errorText)
                    _uiState.value = _uiState.value.copy(isLoading = false, errorMessage = errorText, atualizarEstadoResponse = res)
                }
            } catch (e: Exception) {
                val res = Response<String>(null, 0, errorMessage)
                _uiState.value = _uiState.value.copy(isLoading = false, errorMessage = e.message, atualizarEstadoResponse = res)
            }
        }
    }
}
