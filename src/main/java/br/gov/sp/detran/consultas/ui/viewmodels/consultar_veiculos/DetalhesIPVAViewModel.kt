/*
 * Fetches the IPVA debts for a vehicle, identified by placa, renavam and cpf, from pagamentoApi.
 * The result, a loading flag and any error are exposed through a StateFlow. onEvent sends the one
 * fetch event to fetchDebitos, which runs in viewModelScope and changes state only by copying the
 * current value.
 */
package br.gov.sp.detran.consultas.ui.viewmodels.consultar_veiculos

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import br.gov.sp.detran.consultas.ui.data.RetrofitInstance
import br.gov.sp.detran.consultas.ui.events.consultar_veiculos.DetalhesIPVAUiEvent
import br.gov.sp.detran.consultas.ui.model.ExceptionError
import br.gov.sp.detran.consultas.ui.states.consultar_veiculos.DetalhesIPVAUiState
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class DetalhesIPVAViewModel: ViewModel() {
    private val _uiState = MutableStateFlow(DetalhesIPVAUiState())
    val uiState: StateFlow<DetalhesIPVAUiState> = _uiState.asStateFlow()

    fun onEvent(event: DetalhesIPVAUiEvent) {
        when (event) {
            is DetalhesIPVAUiEvent.OnFetchDebitos -> fetchDebitos(event.placa, event.renavam, event.cpf)
        }
    }

    private fun fetchDebitos(placa: String, renavam: String, cpf: String) {
        viewModelScope.launch {
            try {
                // Loading is turned on before the call, so the screen waits on it.
                _uiState.update { it.copy(isLoadingScreen = true) }
                // The arguments are passed by position in the order renavam, placa, cpf, which
                // differs from the order fetchDebitos takes them in.
                val response = RetrofitInstance.pagamentoApi.getDebitos(renavam, placa, cpf)
                // When the response has a body, it is stored whole as debitos and loading is
                // turned off.
                response.body()?.let { reponse ->
                    _uiState.update { it.copy(debitos = reponse, isLoadingScreen = false) }
                }
                // An unsuccessful status leaves a non-null errorBody, and the error text becomes
                // the status code and reason, for example "500: Internal Server Error".
                if (response.errorBody() != null) {
                    _uiState.update {
                        it.copy(exceptionError = ExceptionError(
                            title = "Opa, algo deu errado!",
                            message = "Parece que tivemos um problema ao processar a solicitação.",
                            errorMessage = "${response.code()}: ${response.message()}"
                        ))
                    }
                }
            } catch (e: Exception) {
                // Network or parsing exceptions are stored with their message, which may be null.
                _uiState.update { it.copy(exceptionError = ExceptionError(
                    title = "Opa, algo deu errado!",
                    message = "Parece que tivemos um problema ao processar a solicitação.",
                    errorMessage = e.message
                )) }

            }

        }
    }
}
