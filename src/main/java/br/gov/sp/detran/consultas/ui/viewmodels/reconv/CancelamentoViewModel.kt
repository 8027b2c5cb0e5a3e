/*
 * Sends a citizen's cancellation request and reflects the outcome in a state flow the screen
 * observes. The screen calls onEvent with the request data, which launches fetchCancelar in the
 * view model scope. A returned body sets isCancelado, while an HTTP error body or a thrown
 * exception fills exceptionError. Nothing is returned to the caller, so the screen must collect
 * uiState to learn the result.
 */
package br.gov.sp.detran.consultas.ui.viewmodels.reconv

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import br.gov.sp.detran.consultas.ui.data.RetrofitInstance
import br.gov.sp.detran.consultas.ui.events.reconv.CancelamentoUiEvent
import br.gov.sp.detran.consultas.ui.model.ExceptionError
import br.gov.sp.detran.consultas.ui.model.reconv.request.CancelamentoReconvCidadaoRequest
import br.gov.sp.detran.consultas.ui.states.reconv.CancelamentoUiState
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class CancelamentoViewModel : ViewModel() {
    private val _uiState = MutableStateFlow(
        CancelamentoUiState()
    )
    val uiState = _uiState.asStateFlow()

    /**
     * Only the OnFetchCancelar event is accepted, and each call starts a new request without
     * checking whether one is already running.
     */
    fun onEvent(event: CancelamentoUiEvent.OnFetchCancelar) {
        fetchCancelar(data = event.data)
    }

    /**
     * Runs in viewModelScope, so the request is cancelled if the view model is cleared.
     */
    private fun fetchCancelar(data: CancelamentoReconvCidadaoRequest) {
        viewModelScope.launch {
            try {
                _uiState.update {
                    it.copy(
                        isLoadingScreen = true
                    )
                }
                val response = RetrofitInstance.reconvApi.cancelamentoReconvCidadao(data)
                // Retrofit gives a body only for 2xx responses and an errorBody only for the rest,
                // so at most one branch runs; a 2xx with no body, such as 204, matches neither.
                if (response.body() != null) {
                    _uiState.update {
                        it.copy(
                            isCancelado = true,
                            isLoadingScreen = false
                        )
                    }
                }

                // errorMessage joins status code and reason, for example "500: Internal Server
                // Error".
                if (response.errorBody() != null) {
                    _uiState.update {
                        it.copy(
                            exceptionError = ExceptionError(
                                title = "Opa, algo deu errado!",
                                message = "Parece que tivemos um problema ao processar a solicitação.",
                                errorMessage = "${response.code()}: ${response.message()}",
                            )
                        )
                    }
                }
            } catch (error: Exception) {
                // Network failures and other exceptions land here, with their own message kept as
                // errorMessage.
                _uiState.update {
                    it.copy(
                        exceptionError = ExceptionError(
                            title = "Opa, algo deu errado!",
                            message = "Parece que tivemos um problema ao processar a solicitação. Nossa equipe já está de olho nisso! Tente novamente mais tarde.",
                            errorMessage = error.message,
                        )
                    )
                }
            }
        }
    }
}
