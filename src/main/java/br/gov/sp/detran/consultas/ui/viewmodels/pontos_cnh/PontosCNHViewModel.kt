/*
 * Loads CNH points details and the multas list from RetrofitInstance.dashboardApi into a single
 * observable state. onEvent hands each event to a fetch that runs in viewModelScope. Each fetch
 * sets its own loading flag, calls the API, and writes either the body (with that flag cleared) or
 * an ExceptionError into the shared state. The two fetches use separate loading and data fields
 * but share exceptionError, so the most recent failure from either one is what the state shows.
 */
package br.gov.sp.detran.consultas.ui.viewmodels.pontos_cnh

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import br.gov.sp.detran.consultas.ui.data.RetrofitInstance
import br.gov.sp.detran.consultas.ui.events.pontos_cnh.PontosCNHUiEvent
import br.gov.sp.detran.consultas.ui.model.ExceptionError
import br.gov.sp.detran.consultas.ui.states.pontos_cnh.PontosCNHUiState
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class PontosCNHViewModel : ViewModel() {
    /**
     * Both fetches write to this one state. Each update copies only the fields it names, so a
     * points result and a multas result can land in either order without overwriting each other.
     */
    private val _uiState = MutableStateFlow(PontosCNHUiState())
    val uiState: StateFlow<PontosCNHUiState> = _uiState.asStateFlow()

    fun onEvent(event: PontosCNHUiEvent) {
        // Each branch launches a new coroutine and does not cancel earlier ones, so repeated
        // events can run overlapping requests whose results arrive in any order.
        when (event) {
            is PontosCNHUiEvent.OnFetchDetalhesPontosCNH -> fetchDetalhesPontosCNH()
            is PontosCNHUiEvent.OnFetchListaMultas -> fetchListaMultas(event.cpf, event.ultimosMeses)
        }
    }

    private fun fetchDetalhesPontosCNH() {
        viewModelScope.launch {
            // The try covers exceptions thrown by the suspend call, such as a failed connection or
            // a body that cannot be parsed, as well as anything thrown while updating state.
            try {
                // Set loading to true
                _uiState.update { it.copy(isLoadingScreen = true) }

                // Call the API
                val response = RetrofitInstance.dashboardApi.getDetalhesPontosCNH("true", "REGISTRO")

                // Add the body if exists
                response.body()?.let { body ->
                    _uiState.update { it.copy(response = body, isLoadingScreen = false) }
                }
                // Set the error if it occurs
                response.errorBody()?.let {
                    // A non-successful HTTP reply keeps its status as the third field. For
                    // example, a 404 with message Not Found gives "404: Not Found".
                    _uiState.update {
                        it.copy(exceptionError = ExceptionError(
                            "Opa, algo deu errado!",
                            "Parece que tivemos um problema ao processar a solicitação.",
                            "${response.code()}: ${response.message()}"
                        ))
                    }
                }
            } catch (exception: Exception) {
                // The third field here is exception.message, which is nullable, so an exception
                // without a message yields a null detail.
                _uiState.update {
                    it.copy(exceptionError = ExceptionError(
                        "Opa, algo deu errado!",
                        "Parece que tivemos um problema ao processar a solicitação.",
                        exception.message
                    ))
                }
            }
        }
    }

    /**
     * ultimosMeses and the CPF go straight to getListaMultas. A body replaces multasResponse as a
     * whole.
     */
    private fun fetchListaMultas(cpf: String, ultimosMeses: Boolean) {
        viewModelScope.launch {
            try {
                // Set loading to true
                _uiState.update { it.copy(isLoadingMultas = true) }

                // Call the API
                val response = RetrofitInstance.dashboardApi.getListaMultas(ultimosMeses, cpf)

                // Add the body if exists
                response.body()?.let { body ->
                    _uiState.update { it.copy(multasResponse = body, isLoadingMultas = false) }
                }
                // Set the error if it occurs
                response.errorBody()?.let {
                    // This takes the same error shape as the points fetch, for example "500:
                    // Internal Server Error", and overwrites any error left by the other fetch.
                    _uiState.update {
                        it.copy(exceptionError = ExceptionError(
                            "Opa, algo deu errado!",
                            "Parece que tivemos um problema ao processar a solicitação.",
                            "${response.code()}: ${response.message()}"
                        ))
                    }
                }
            } catch (exception: Exception) {
                // A thrown exception only sets exceptionError; multasResponse keeps whatever an
                // earlier successful call stored.
                _uiState.update {
                    it.copy(exceptionError = ExceptionError(
                        "Opa, algo deu errado!",
                        "Parece que tivemos um problema ao processar a solicitação.",
                        exception.message
                    ))
                }
            }
        }
    }
}
