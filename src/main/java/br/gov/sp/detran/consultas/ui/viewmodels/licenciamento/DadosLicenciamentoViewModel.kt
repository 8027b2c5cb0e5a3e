/*
 * Loads a vehicle's licensing data for a plate and RENAVAM pair and exposes the result as a single
 * observable UI state. An incoming event starts one coroutine, which launches three concurrent API
 * calls. Each call writes its own fields into the shared MutableStateFlow and records any failure
 * in exceptionError. After all three finish, the loading flag is cleared only if none of them
 * recorded an error.
 */
package br.gov.sp.detran.consultas.ui.viewmodels.licenciamento

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import br.gov.sp.detran.consultas.ui.data.RetrofitInstance
import br.gov.sp.detran.consultas.ui.events.licenciamento.DadosLicenciamentoUiEvent
import br.gov.sp.detran.consultas.ui.model.ExceptionError
import br.gov.sp.detran.consultas.ui.model.licenciamento.BasicResponse
import br.gov.sp.detran.consultas.ui.states.licenciamento.DadosLicenciamentoUiState

import com.google.gson.Gson

import kotlinx.coroutines.async
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class DadosLicenciamentoViewModel : ViewModel() {

    /**
     * This is the only mutable state, and all three fetch coroutines write to it. update applies
     * each lambda atomically to the latest value, so writes to different fields from parallel
     * calls are not lost.
     */
    private val _uiState = MutableStateFlow(DadosLicenciamentoUiState())
    val uiState: StateFlow<DadosLicenciamentoUiState> = _uiState.asStateFlow()

    /**
     * Each OnFetchVehicleData event starts a new, independent coroutine, and an earlier fetch is
     * not cancelled. Repeated events therefore run side by side and write into the same state.
     */
    fun onEvent(event: DadosLicenciamentoUiEvent) {
        when (event) {
            is DadosLicenciamentoUiEvent.OnFetchVehicleData -> {
                fetchVehicleData(event.placa, event.renavam)
            }
        }
    }

    /**
     * Resetting exceptionError to null first matters, because an error left over from a previous
     * fetch would otherwise stop isLoadingScreen from being cleared.
     */
    private fun fetchVehicleData(placa: String, renavam: String) {
        viewModelScope.launch {
            try {
                // Inicia o estado de carregamento
                _uiState.update { it.copy(isLoadingScreen = true, exceptionError = null) }

                // Dispara as chamadas de API em paralelo
                val vehicleDeferred = async { fetchVehicle(placa, renavam) }
                // Each fetch catches its own exceptions and stores them in state, so await
                // normally returns normally. The outer catch only handles failures that escape
                // those handlers, and it leaves isLoadingScreen unchanged.
                val debitsDeferred = async { fetchDebits(placa, renavam) }
                val checkDeferred = async { fetchCheckVehicle(placa, renavam) }

                // Aguarda a conclusão de todas as chamadas
                vehicleDeferred.await()
                // All three awaits must finish before the state is checked, so the error check
                // covers every call. If more than one call fails, only the last error written
                // remains in state.
                debitsDeferred.await()
                checkDeferred.await()
                // Verifica se houve algum erro em alguma chamada
                if (_uiState.value.exceptionError == null) {
                    // isLoadingScreen is cleared only when no call stored an exceptionError, so after a
                    // failed call it stays true and the error in state is the outcome.
                    _uiState.update { it.copy(isLoadingScreen = false) }
                }

            } catch (e: Exception) {
                // Captura qualquer erro não esperado
                _uiState.update { currentState ->
                    currentState.copy(
                        exceptionError = ExceptionError(
                            title = "Opa, algo deu errado!",
                            message = "Parece que tivemos um problema ao processar a solicitação. Nossa equipe já está de olho nisso! Tente novamente mais tarde.",
                            errorMessage = e.message
                        )
                    )
                }
            }
        }
    }

    /**
     * Faz a chamada para obter dados do veículo
     */
    private suspend fun fetchVehicle(placa: String, renavam: String) {
        try {
            // The API takes renavam first and placa second, the reverse of this method's own
            // parameters.
            val response = RetrofitInstance.licenciamentoApi.getVeiculo(renavam, placa)
            val body = response.body()
            // In Retrofit, body() is non-null only for a successful response, so a success with an
            // empty body leaves vehicle unchanged.
            if (body != null) {
                _uiState.update { currentState ->
                    currentState.copy(
                        vehicle = body.result
                    )
                }
            }
            // errorBody() is non-null only for an unsuccessful response. In that case the HTTP
            // status becomes errorMessage, for example "500: Internal Server Error".
            response.errorBody()?.let {
                // Trate minhas excessões
                _uiState.update { currentState ->
                    currentState.copy(
                        exceptionError = ExceptionError(
                            title = "Opa, algo deu errado!",
                            message = "Parece que tivemos um problema ao processar a solicitação.",
                            errorMessage = "${response.code()}: ${response.message()}"
                        )
                    )
                }
            }
        } catch (e: Exception) {
            _uiState.update { currentState ->
                currentState.copy(
                    exceptionError = ExceptionError(
                        title = "Opa, algo deu errado!",
                        message = "Parece que tivemos um problema ao processar a solicitação. Nossa equipe já está de olho nisso! Tente novamente mais tarde.",
                        errorMessage = e.message
                    )
                )
            }
        }
    }

    /**
     * Faz a chamada para obter a lista de débitos
     */
    private suspend fun fetchDebits(placa: String, renavam: String) {
        try {
            val response = RetrofitInstance.licenciamentoApi.getListDebitos(renavam, placa)
            val reponse = response.body()
            if (reponse != null) {
                val debitos = reponse.result
                // An empty list sums to 0.0. For example, values 100.5 and 49.5 give 150.0. The
                // list and its total are set in one update, so they never disagree in state.
                val valorTotal: Double = debitos.sumOf { it.valor }
                _uiState.update { currentState ->
                    currentState.copy(
                        debits = debitos,
                        totalDebitsAmount = valorTotal
                    )
                }
            }
            // This follows the same error path as fetchVehicle, so a failed debits call also keeps
            // the loading flag set.
            response.errorBody()?.let {
                // Trate minhas excessões
                _uiState.update { currentState ->
                    currentState.copy(
                        exceptionError = ExceptionError(
                            title = "Opa, algo deu errado!",
                            message = "Parece que tivemos um problema ao processar a solicitação.",
                            errorMessage = "${response.code()}: ${response.message()}"
                        )
                    )
                }
            }
        } catch (e: Exception) {
            _uiState.update { currentState ->
                currentState.copy(
                    exceptionError = ExceptionError(
                        title = "Opa, algo deu errado!",
                        message = "Parece que tivemos um problema ao processar a solicitação. Nossa equipe já está de olho nisso! Tente novamente mais tarde.",
                        errorMessage = e.message
                    )
                )
            }
        }
    }

    /**
     * Faz a chamada para verificar a situação do veículo
     */
    private suspend fun fetchCheckVehicle(placa: String, renavam: String) {
        try {

            // For this endpoint, a 406 carries data rather than signalling a failure, so no
            // exceptionError is set for any status code.
            val response = RetrofitInstance.licenciamentoApi.checkVeiculo(renavam, placa)
            // Only a 406 is handled here; its error body is parsed as BasicResponse into checkVehicle,
            // and any other status, including success, leaves state unchanged.
            if (response.code() == 406) {
                response.errorBody()?.let {
                    // Trate minhas excessões
                    val gson = Gson()
                    // string() reads the error body stream, which can be consumed only once.
                    // Malformed JSON throws, and the catch below turns that into an
                    // exceptionError.
                    val resposta = gson.fromJson(it.string(), BasicResponse::class.java)
                    _uiState.update { currentState ->
                        currentState.copy(
                            checkVehicle = resposta
                        )
                    }
                }
            }
        } catch (e: Exception) {
            // Network, I/O and JSON parsing failures all end here. The stored error then keeps
            // isLoadingScreen true for the whole fetch.
            _uiState.update { currentState ->
                currentState.copy(
                    exceptionError = ExceptionError(
                        title = "Opa, algo deu errado!",
                        message = "Parece que tivemos um problema ao processar a solicitação. Nossa equipe já está de olho nisso! Tente novamente mais tarde.",
                        errorMessage = e.message
                    )
                )
            }
        }
    }
}
