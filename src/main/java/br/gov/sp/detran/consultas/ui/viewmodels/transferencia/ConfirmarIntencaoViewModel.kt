/*
 * Asks the transfer API to create the seller's ATPVE for a transfer and exposes loading, error and
 * result through ConfirmarIntencaoUiState in a StateFlow. A call sets isLoading, runs the request
 * in viewModelScope with the logged-in user's CPF, and then stores one of three outcomes in
 * criarAtpveResponse.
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
import br.gov.sp.detran.consultas.ui.model.transferencia.criarAtpveVendedorBody
import br.gov.sp.detran.consultas.ui.screens.login.userAgent
import br.gov.sp.detran.consultas.ui.states.transferencia.ConfirmarIntencaoUiState

import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

class ConfirmarIntencaoViewModel(private val context: Context) : ViewModel() {

    private val _uiState = MutableStateFlow(ConfirmarIntencaoUiState())
    val uiState: StateFlow<ConfirmarIntencaoUiState> = _uiState
    val application = context.applicationContext as Application
    val loginDao = LoginDao(application)
    val errorMessage: String = application.getString(R.string.erro_generico)

    /**
     * idTransf is passed as the transfer code; the outcome lands in criarAtpveResponse.
     */
    fun getConfirmarIntencao(idTransf: String, body: criarAtpveVendedorBody) {
        // Set before launching so the UI reflects the pending request immediately.
        _uiState.value = _uiState.value.copy(isLoading = true)

        viewModelScope.launch {
            try {
                val response = RetrofitInstance.transferenciaApi.getCriarAtpveVendedor(
                    xCpfUsuario = loginDao.user!!.cpf,
                    codigoTransferenciaVeiculo = idTransf,
                    body = body,
                    userAgent = userAgent(context))

                // Success needs both a 2xx code and a non-null body; otherwise the server's error
                // text is kept instead.
                if (response.isSuccessful && response.body() != null) {
                    val res = Response(response.body(), response.code(), response.message())
                    _uiState.value = _uiState.value.copy(isLoading = false, errorMessage = null, criarAtpveResponse = res)
                } else {
                    // The error body can only be read once
                    val errorText = response.errorBody()?.string()
                    val res = Response<String>(null, response.code(), errorText)
                    _uiState.value = _uiState.value.copy(isLoading = false, errorMessage = errorText, criarAtpveResponse = res)
                }
            } catch (e: Exception) {
                // With no HTTP reply the code is 0, the Response holds the generic localized text,
                // and the state's errorMessage holds the exception message, which may be null.
                val res = Response<String>(null, 0, errorMessage)
                _uiState.value = _uiState.value.copy(isLoading = false, errorMessage = e.message, criarAtpveResponse = res)
            }
        }
    }
}
