/*
 * Loads the debts for one vehicle and exposes them as observable screen state. The screen sends an
 * OnFetchDebitos event to onEvent, which starts fetchDebitos in viewModelScope. That coroutine
 * raises the loading flag, queries the payment API, and then writes either the returned debts or
 * an ExceptionError into the single MutableStateFlow. The UI only reads uiState, so every change
 * goes through update on _uiState.
 */
package br.gov.sp.detran.consultas.ui.viewmodels.consultar_veiculos

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import br.gov.sp.detran.consultas.ui.data.RetrofitInstance
import br.gov.sp.detran.consultas.ui.events.consultar_veiculos.DetalhesMultasUiEvent
import br.gov.sp.detran.consultas.ui.model.ExceptionError
import br.gov.sp.detran.consultas.ui.states.consultar_veiculos.DetalhesMultasUiState

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class DetalhesMultasViewModel: ViewModel() {
    private val _uiState =
        MutableStateFlow(DetalhesMultasUiState())
    val uiState = _uiState.asStateFlow()

    /**
     * The API call below uses named arguments, so the positional placa, renavam, cpf order here
     * only has to match the parameters of fetchDebitos.
     */
    fun onEvent(event: DetalhesMultasUiEvent) {
        when (event) {
            is DetalhesMultasUiEvent.OnFetchDebitos -> fetchDebitos(
                event.placa,
                event.renavam,
                event.cpf
            )
        }
    }

    private fun fetchDebitos(placa: String, renavam: String, cpf: String) {
        viewModelScope.launch {
            try {
                _uiState.update { it.copy(isLoadingScreen = true) }
                val response = RetrofitInstance.pagamentoApi.getDebitos(
                    renavam = renavam,
                    placa = placa,
                    cpf = cpf
                )

                val debitos = response.body()
                // With Retrofit, body() is non-null only for a successful response, so this branch
                // and the errorBody branch below never both run for one reply.
                if (debitos != null)
                    _uiState.update { it.copy(debitos = debitos, isLoadingScreen = false) }
                response.errorBody()?.let {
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
                // Network failures and any other thrown exception land here, and the exception
                // text becomes errorMessage in place of the HTTP code.
                _uiState.update {
                    it.copy(
                        exceptionError = ExceptionError(
                            title = "Opa, algo deu errado!",
                            message = "Parece que tivemos um problema ao processar a solicitação.",
                            errorMessage = e.message
                        )
                    )
                }
            }
        }
    }
}
