/*
 * Loads the vehicle list from the licensing API and records which vehicle the user picked,
 * exposing both through one read-only StateFlow. The screen sends EscolhaVeiculoUiEvent values to
 * onEvent, which routes each one to the fetch or the selection step. Each step runs in
 * viewModelScope and changes state only through update with copy, so every field it does not name
 * keeps its value.
 */
package br.gov.sp.detran.consultas.ui.viewmodels.licenciamento

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import br.gov.sp.detran.consultas.ui.data.RetrofitInstance
import br.gov.sp.detran.consultas.ui.events.licenciamento.EscolhaVeiculoUiEvent
import br.gov.sp.detran.consultas.ui.model.ExceptionError
import br.gov.sp.detran.consultas.ui.model.licenciamento.Veiculo
import br.gov.sp.detran.consultas.ui.states.licenciamento.EscolhaVeiculoUiState
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class EscolhaVeiculoViewModel :
    ViewModel() {

    /**
     * Only this class writes to this flow, and uiState is a read-only view of it. Each write uses
     * update, so two coroutines finishing close together each apply their copy to the latest
     * state.
     */
    private val _uiState = MutableStateFlow(
        EscolhaVeiculoUiState()
    )
    val uiState: StateFlow<EscolhaVeiculoUiState> = _uiState.asStateFlow()

    fun onEvent(event: EscolhaVeiculoUiEvent) {
        when (event) {
            is EscolhaVeiculoUiEvent.OnFetchVehicles -> fetchVehicles()
            is EscolhaVeiculoUiEvent.OnChangeVehicleSelected -> handleChangeVehicleSelected(
                event.vehicle
            )
        }
    }

    /**
     * Sets isLoadingScreen before the request so the screen can show progress while the call
     * suspends, and each branch below that writes vehicles also clears the flag. A thrown
     * exception, such as a network failure, ends with an empty list and no exceptionError, so the
     * screen shows no vehicles rather than an error.
     */
    private fun fetchVehicles() {

        viewModelScope.launch {
            try {
                _uiState.update { currentState ->
                    currentState.copy(isLoadingScreen = true)
                }

                val response = RetrofitInstance.licenciamentoApi.getListVeiculos()

                // A non-null body replaces vehicles with its result list.
                response.body()?.let { vehicles ->
                    _uiState.update { currentState ->
                        currentState.copy(
                            vehicles = vehicles.result,
                            isLoadingScreen = false
                        )
                    }
                } ?: run {
                    // A successful response with no body, such as a 204, counts as an empty list
                    // rather than an error.
                    if (response.isSuccessful) {
                        _uiState.update { currentState ->
                            currentState.copy(
                                vehicles = arrayListOf(),
                                isLoadingScreen = false
                            )
                        }
                    }
                }

                // Any 204 ends with an empty list and loading cleared, whatever the branches above
                // did.
                if (response.code() == 204) {
                    _uiState.update { currentState ->
                        currentState.copy(
                            vehicles = arrayListOf(),
                            isLoadingScreen = false
                        )
                    }
                }

                // Only non-2xx responses carry an errorBody. errorMessage reads like "500: Internal
                // Server Error".
                if (response.errorBody() != null) {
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
                        vehicles = arrayListOf(),
                        isLoadingScreen = false
                    )
                }
            }
        }
    }

    /**
     * Stores the chosen vehicle as given, and nothing checks that it is one of the fetched
     * vehicles.
     */
    private fun handleChangeVehicleSelected(vehicle: Veiculo) {

        viewModelScope.launch {
            _uiState.update { currentState ->
                currentState.copy(
                    vehicle = vehicle
                )
            }
        }
    }

}
