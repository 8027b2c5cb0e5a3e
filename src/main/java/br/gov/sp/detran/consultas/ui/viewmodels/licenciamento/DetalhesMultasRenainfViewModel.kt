/*
 * Loads the list of RENAINF fines for one vehicle and publishes it as screen state. onEvent
 * handles a single event type, which launches fetchDebitsRenainf in viewModelScope. That coroutine
 * sets the loading flag, calls the licensing API and copies the result list into the state.
 * Failures thrown by the call become an ExceptionError carried in the same state object.
 */
package br.gov.sp.detran.consultas.ui.viewmodels.licenciamento

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import br.gov.sp.detran.consultas.ui.data.RetrofitInstance
import br.gov.sp.detran.consultas.ui.events.licenciamento.DetalhesMultasRenainfUiEvent
import br.gov.sp.detran.consultas.ui.model.ExceptionError
import br.gov.sp.detran.consultas.ui.states.licenciamento.DetalhesMultasRenainfUiState

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class DetalhesMultasRenainfViewModel : ViewModel() {
    private val _uiState = MutableStateFlow(DetalhesMultasRenainfUiState())
    val uiState: StateFlow<DetalhesMultasRenainfUiState> = _uiState.asStateFlow()

    fun onEvent(event: DetalhesMultasRenainfUiEvent) {
        when (event) {
            is DetalhesMultasRenainfUiEvent.OnFetchDebitsRenainf -> fetchDebitsRenainf(event.placa, event.renavam)
        }
    }

    /**
     * The API takes renavam before placa, so the arguments go in the reverse of this method's
     * parameter order.
     */
    private fun fetchDebitsRenainf(placa: String, renavam: String) {
        viewModelScope.launch {
            try {
                _uiState.update { it.copy(isLoadingScreen = true) }

                val response = RetrofitInstance.licenciamentoApi.getListMultas(renavam, placa)

                // Only a non-null body writes the list and clears loading; a response without a
                // body leaves the state as it was after loading was set.
                response.body()?.let { responseApi ->
                    _uiState.update {
                        // Setting multasRenainf and isLoadingScreen in one update means collectors never see the
                        // list while isLoadingScreen is still true.
                        it.copy(
                            multasRenainf = responseApi.result,
                            isLoadingScreen = false
                        )
                    }
                }
            } catch (exception: Exception) {
                // The error is added with copy, so multasRenainf from an earlier successful fetch
                // stays in the state alongside it.
                _uiState.update {
                    it.copy(exceptionError = ExceptionError(
                        title = "Opa, algo deu errado!",
                        message = "Parece que tivemos um problema ao processar a solicitação. Nossa equipe já está de olho nisso! Tente novamente mais tarde.",
                        errorMessage = exception.message
                    ))
                }
            }
        }
    }
}
