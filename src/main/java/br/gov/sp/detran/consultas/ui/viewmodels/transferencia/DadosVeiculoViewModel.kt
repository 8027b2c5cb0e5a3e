/*
 * Keeps the sale form for a vehicle transfer, with its sale value and mileage, and sends it to the
 * transfer API. The state flow carries the field values and also the change handlers installed in
 * init, so the screen reads and writes through one object. validateFields sets both error flags
 * before submission. getAtualizarDadosVeiculo sends the body with the CPF of the user stored in
 * LoginDao and maps the reply into atualizarDadosVendaResponse and errorMessage.
 */
package br.gov.sp.detran.consultas.ui.viewmodels.transferencia

import android.app.Application
import android.content.Context
import androidx.compose.ui.text.input.TextFieldValue
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import br.gov.sp.detran.consultas.dao.LoginDao
import br.gov.sp.detran.consultas.ui.data.RetrofitInstance
import br.gov.sp.detran.consultas.ui.model.Response
import br.gov.sp.detran.consultas.ui.model.transferencia.atualizarDadosVendaBody
import br.gov.sp.detran.consultas.ui.screens.login.userAgent
import br.gov.sp.detran.consultas.ui.states.transferencia.DadosVeiculoUiState
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class DadosVeiculoViewModel(
    private val context: Context
) : ViewModel() {

    private val _uiState = MutableStateFlow(DadosVeiculoUiState())
    val uiState: StateFlow<DadosVeiculoUiState> = _uiState

    val application: Application = context.applicationContext as Application
    val loginDao: LoginDao = LoginDao(application)

    /**
     * Runs during construction, so any collector of uiState already sees these handlers in place
     * of the defaults.
     */
    init {
        // Field change handlers also refresh the matching error flag
        _uiState.update { currentState ->
            currentState.copy(
                onValorVendaChange = { valorVenda: TextFieldValue ->
                    updateState {
                        // Blank text flags the error as the user types: "" or "   " gives
                        // isValorVendaError true, and "15000" gives false.
                        it.copy(valorVenda = valorVenda, isValorVendaError = valorVenda.text.isBlank())
                    }
                },
                onQuilometragemChange = { quilometragem: String ->
                    updateState {
                        // Same rule for mileage: "" sets isQuilometragemError true, and "1200"
                        // clears it.
                        it.copy(quilometragem = quilometragem, isQuilometragemError = quilometragem.isBlank())
                    }
                }
            )
        }
    }

    // Funções para atualizar os estados
    private fun updateState(update: (DadosVeiculoUiState) -> DadosVeiculoUiState) {
        // update is an atomic read-modify-write, so a handler's copy is built from the latest
        // state instead of from a stale snapshot.
        _uiState.update { update(it) }
    }

    /**
     * Sets the mileage flag regardless of the text; the next onQuilometragemChange call recomputes
     * it from blankness.
     */
    fun setQuilometragemError(erro: Boolean) {
        _uiState.update { currentState ->
            currentState.copy(isQuilometragemError = erro) }
    }

    /**
     * Checks both fields against one state snapshot and writes both flags, so every error shows at
     * once. Example: valorVenda "15000" and quilometragem "" returns false and sets only
     * isQuilometragemError.
     */
    fun validateFields(): Boolean {
        // Written inside the update lambda and only ever changed from true to false.
        var isValid = true
        // Atualizar os estados centralizados para refletir os novos valores
        _uiState.update { state ->
            val isValorVendaValid = state.valorVenda.text.isNotBlank()
            if (!isValorVendaValid) isValid = false
            val isQuilometragemValid = state.quilometragem.isNotBlank()
            if (!isQuilometragemValid) isValid = false

            // Atualizar o estado dos erros centralizado
            state.copy(
                isValorVendaError = !isValorVendaValid,
                isQuilometragemError = !isQuilometragemValid
            )
        }
        return isValid
    }

    fun getAtualizarDadosVeiculo(idTransf: String, body: atualizarDadosVendaBody) {
        // Set before the coroutine starts; each branch below resets it.
        _uiState.value = _uiState.value.copy(isLoading = true)

        viewModelScope.launch {
            try {
                val apiService = RetrofitInstance.transferenciaApi
                // If no user is stored, loginDao.user!! throws inside the try. That failure lands
                // in the catch branch, which clears isLoading and records the exception text.
                val response = apiService.getAtualizarDadosVenda(
                    xCpfUsuario = loginDao.user!!.cpf, codigoTransferenciaVeiculo = idTransf,
                    body = body, userAgent = userAgent(context)
                )

                if (response.isSuccessful) {
                    val bodyResponse = response.body()
                    // A 2xx reply with a body keeps it with its HTTP code and status text and
                    // clears any earlier error.
                    if (bodyResponse != null) {
                        _uiState.value = _uiState.value.copy(
                            isLoading = false,
                            atualizarDadosVendaResponse = Response(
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
                            atualizarDadosVendaResponse = Response(
                                data = null,
                                resultCode = response.code(),
                                message = errorBody
                            ),
                            errorMessage = errorBody
                        )
                    }
                } else {
                    // A non-2xx reply keeps its code, and the error body text, possibly null, goes
                    // to both message fields.
                    val errorBody = response.errorBody()?.string()
                    _uiState.value = _uiState.value.copy(
                        isLoading = false,
                        atualizarDadosVendaResponse = Response(
                            data = null,
                            resultCode = response.code(),
                            message = errorBody
                        ),
                        errorMessage = errorBody
                    )
                }
            } catch (e: Exception) {
                // Here both message and errorMessage carry the exception's text, so either may be
                // null. resultCode 0 means no HTTP status was received.
                _uiState.value = _uiState.value.copy(
                    isLoading = false,
                    atualizarDadosVendaResponse = Response(
                        data = null,
                        resultCode = 0,
                        message = e.message
                    ),
                    errorMessage = e.message
                )
            }
        }
    }
}
