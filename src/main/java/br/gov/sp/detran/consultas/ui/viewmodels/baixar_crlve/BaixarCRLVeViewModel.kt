/*
 * Loads a vehicle list and a confiabilidade flag from two Retrofit APIs and publishes each outcome
 * into a single state flow that the UI reads without writing. Callers send events to onEvent,
 * which launches one coroutine in viewModelScope per request. Nothing cancels an earlier request,
 * so requests of either kind can overlap and update the state in any order. Each fetch turns
 * loading on, then handles the success body and the error body as separate checks. A thrown
 * exception becomes an ExceptionError with a longer message.
 */
package br.gov.sp.detran.consultas.ui.viewmodels.baixar_crlve

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import br.gov.sp.detran.consultas.ui.data.RetrofitInstance
import br.gov.sp.detran.consultas.ui.events.baixar_crlve.BaixarCRLVeUiEvent
import br.gov.sp.detran.consultas.ui.model.ConfiabilidadeEnum
import br.gov.sp.detran.consultas.ui.model.ExceptionError
import br.gov.sp.detran.consultas.ui.states.baixar_crlve.BaixarCRLVeUiState
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class BaixarCRLVeViewModel : ViewModel() {

    /**
     * Every change goes through update, so each copy is built from the latest value even when both
     * fetches write at once.
     */
    private val _uiState = MutableStateFlow(BaixarCRLVeUiState())

    val uiState = _uiState.asStateFlow()

    /**
     * The two events are handled independently, and each starts its own coroutine.
     */
    fun onEvent(event: BaixarCRLVeUiEvent) {
        when (event) {
            is BaixarCRLVeUiEvent.OnFetchVehicles -> fetchVehicles()
            is BaixarCRLVeUiEvent.OnFetchConfiabilidade -> fetchConfiabilidade()
        }
    }

    /**
     * Asks the service whether the confiabilidade level is BRONZE and stores the answer in the
     * state as a boolean.
     */
    private fun fetchConfiabilidade() {
        viewModelScope.launch {
            try {
                _uiState.update { it.copy(isLoadingScreen = true) }

                // The call suspends here until the response arrives, and the checks below run only
                // after that.
                val response = RetrofitInstance.govServiceApi.getConfiabilidade()

                // The flag is true only when the body's string form equals BRONZE's value, and any
                // other body gives false. Retrofit gives a null body for non-2xx responses, which
                // leaves the flag unchanged.
                response.body()?.also {
                    _uiState.update { uiState ->
                        uiState.copy(
                            confiabilidade = it.toString() == ConfiabilidadeEnum.BRONZE.value
                        )
                    }
                }

                // Retrofit fills errorBody only for non-2xx responses, so at most one of the two
                // blocks runs. The text shows the status and reason, for example a 500 with its
                // reason phrase.
                response.errorBody()?.also {
                    _uiState.update { uiState ->
                        uiState.copy(
                            exceptionError = ExceptionError(
                                title = "Opa, algo deu errado!",
                                message = "Parece que tivemos um problema ao processar a solicitação.",
                                errorMessage = "${response.code()}: ${response.message()}"
                            )
                        )
                    }
                }

            } catch (exception: Exception) {
                // Network and parsing failures land here, and the exception message goes into
                // errorMessage.
                _uiState.update { uiState ->
                    uiState.copy(
                        exceptionError = ExceptionError(
                            title = "Opa, algo deu errado!",
                            message = "Parece que tivemos um problema ao processar a solicitação. Nossa equipe já está de olho nisso! Tente novamente mais tarde.",
                            errorMessage = exception.message
                        )
                    )
                }
            }
        }
    }

    private fun fetchVehicles() {
        viewModelScope.launch {
            try {
                // Loading is set before the request so the UI can show it while the call suspends.
                _uiState.update { it.copy(isLoadingScreen = true) }

                val response = RetrofitInstance.licenciamentoApi.getListVeiculos()

                // totalVehicles always mirrors the size of the list stored in vehicles.
                response.body()?.also {
                    _uiState.update { uiState ->
                        uiState.copy(
                            vehicles = it.result,
                            totalVehicles = it.result.size,
                            isLoadingScreen = false
                        )
                    }
                }

                // This handles a successful response with no body, such as a 204. In that case
                // vehicles becomes an empty list and loading ends, while totalVehicles keeps its
                // earlier value.
                if (response.isSuccessful) {
                    if(response.body()?.result == null) {
                        _uiState.update { uiState ->
                            uiState.copy(
                                vehicles = arrayListOf(),
                                isLoadingScreen = false
                            )
                        }
                    }
                }

                // An HTTP error fills only exceptionError. Vehicles keep their previous contents,
                // and loading stays as set above.
                response.errorBody()?.also {
                    _uiState.update { uiState ->
                        uiState.copy(
                            exceptionError = ExceptionError(
                                title = "Opa, algo deu errado!",
                                message = "Parece que tivemos um problema ao processar a solicitação.",
                                errorMessage = "${response.code()}: ${response.message()}"
                            )
                        )
                    }
                }

            } catch (exception: Exception) {
                // Network and parsing failures are reported as the confiabilidade fetch reports
                // them, not shown as a list without vehicles.
                _uiState.update { uiState ->
                    uiState.copy(
                        exceptionError = ExceptionError(
                            title = "Opa, algo deu errado!",
                            message = "Parece que tivemos um problema ao processar a solicitação. Nossa equipe já está de olho nisso! Tente novamente mais tarde.",
                            errorMessage = exception.message
                        )
                    )
                }
            }
        }
    }
}
