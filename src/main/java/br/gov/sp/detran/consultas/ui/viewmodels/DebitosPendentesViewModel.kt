/*
 * Loads pending debts for a CPF and publishes the outcome as UI state. An OnFetchDebitosPendentes
 * event launches a coroutine that raises the loading flag and calls the dashboard API with the CPF
 * and a fixed veicnum. It then applies either the response body or an error description to the
 * state.
 */
package br.gov.sp.detran.consultas.ui.viewmodels

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import br.gov.sp.detran.consultas.ui.data.RetrofitInstance
import br.gov.sp.detran.consultas.ui.events.DebitosPendentesUiEvent
import br.gov.sp.detran.consultas.ui.model.ExceptionError
import br.gov.sp.detran.consultas.ui.states.DebitosPendentesUiState
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class DebitosPendentesViewModel() : ViewModel() {

    private val _uiState = MutableStateFlow(DebitosPendentesUiState())
    val uiState: StateFlow<DebitosPendentesUiState> = _uiState.asStateFlow()

    fun onEvent(event: DebitosPendentesUiEvent) {
        when (event) {
            is DebitosPendentesUiEvent.OnFetchDebitosPendentes -> fetchDebitosPendentes(event.cpf)
        }
    }

    private fun fetchDebitosPendentes(cpf: String) {
        viewModelScope.launch {
            try {
                // Loading is raised before the request so the screen can show progress while the
                // call runs.
                _uiState.update { it.copy(isLoadingScreen = true) }

                // Retrofit returns non-2xx statuses as a Response rather than an exception, so
                // both body and errorBody are checked below.
                val responseCredito = RetrofitInstance.dashboardApi.getDebitosPendentes(
                    cpf = cpf,
                    veicnum = "5"
                )

                // A present body replaces the response and clears the loading flag.
                responseCredito.body()?.let { responseBody ->
                    _uiState.update {
                        it.copy(
                            response = responseBody,
                            isLoadingScreen = false,
                        )
                    }
                }

                responseCredito.errorBody()?.let {
                    // This branch changes only exceptionError; response and isLoadingScreen keep
                    // their earlier values.
                    _uiState.update {
                        // errorMessage holds the HTTP status code and reason phrase, for example
                        // "404: Not Found". Title and message are fixed user-facing text.
                        it.copy(
                            exceptionError = ExceptionError(
                                title = "Opa, algo deu errado!",
                                message = "Parece que tivemos um problema ao processar a solicitação.",
                                errorMessage = "${responseCredito.code()}: ${responseCredito.message()}"
                            )
                        )
                    }
                }
            } catch (e: Exception){
                // Network or conversion exceptions clear the response and stop loading without
                // setting exceptionError.
                _uiState.update {
                    it.copy(
                        response = null,
                        isLoadingScreen = false
                    )
                }
            }
        }
    }
}
