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
        try {
            viewModelScope.launch {
                // isLoading is raised before the suspend call so progress shows while the request
                // runs.
                _uiState.update { it.copy(isLoading = true) }

                val responseCredito = RetrofitInstance.dashboardApi.getDebitosPendentes(
                    documento = cpf,
                    tipoRegistro = "5"
                )

                // Retrofit fills body() on a 2xx response and errorBody() otherwise, so at most
                // one of these two updates runs.
                responseCredito.body()?.let { responseBody ->
                    _uiState.update {
                        it.copy(
                            debitosPendentes = responseBody,
                            isLoading = false,
                        )
                    }
                }

                responseCredito.errorBody()?.let {
                    _uiState.update {
                        // The message holds the HTTP status code and reason phrase, for example
                        // "404: Not Found". Title and body are fixed user-facing text.
                        it.copy(
                            error = ExceptionError(
                                title = "Opa, algo deu errado!",
                                body = "Parece que tivemos um problema ao processar a solicitação.",
                                message = "${responseCredito.code()}: ${responseCredito.message()}"
                            )
                        )
                    }
                }
            }
        } catch (e: Exception){
            _uiState.update {
                it.copy(
                    debitosPendentes = null,
                    isLoading = false
                )
            }
        }
    }
}
