/*
 * Loads a list of vehicles and tracks which one is selected, exposing both as screen state.
 * onEvent sends onFetchVehicles to a coroutine that calls getVeiculos and stores the list or an
 * error. It sends onChangeVehicleSelected to a handler that stores the chosen Veiculo. Both paths
 * write the one MutableStateFlow through update, so they can interleave. A selection made before
 * the fetch finishes is kept, because the fetch copies only the list-related fields.
 */
package br.gov.sp.detran.consultas.ui.viewmodels.consultar_veiculos

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import br.gov.sp.detran.consultas.ui.data.RetrofitInstance
import br.gov.sp.detran.consultas.ui.events.consultar_veiculos.EscolhaVeiculoUiEvent
import br.gov.sp.detran.consultas.ui.model.ExceptionError
import br.gov.sp.detran.consultas.ui.model.consultar_veiculos.Veiculo
import br.gov.sp.detran.consultas.ui.states.consultar_veiculos.EscolhaVeiculoUiState

import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update

class EscolhaVeiculoViewModel: ViewModel() {
    private val _uiState: MutableStateFlow<EscolhaVeiculoUiState> = MutableStateFlow(EscolhaVeiculoUiState())
    val uiState: StateFlow<EscolhaVeiculoUiState> = _uiState.asStateFlow()


    /**
     * Returns immediately because both handlers launch in viewModelScope, whose work is cancelled
     * when the ViewModel is cleared.
     */
    fun onEvent(event: EscolhaVeiculoUiEvent) {
        when (event) {
            is EscolhaVeiculoUiEvent.onFetchVehicles -> {
                fetchVehicles()
            }

            is EscolhaVeiculoUiEvent.onChangeVehicleSelected -> {
                handleChangeVehicleSelected(event.vehicle)
            }
        }
    }

    private fun fetchVehicles() {
        viewModelScope.launch {
            try {
                _uiState.update { it.copy(isLoadingScreen = true) }

                // HTTP error statuses come back as a Response with errorBody set rather than
                // throwing. Connection or parsing failures throw into the catch.
                val response = RetrofitInstance.consultarVeiculosApi.getVeiculos()

                // An empty list still passes this check. It is stored with emptyVehicleList = true. A
                // missing data field leaves vehicles and isLoading unchanged.
                if (response.body()?.data != null) {
                    _uiState.update {
                        it.copy(
                            vehicles = response.body()?.data,
                            isLoadingScreen = false,
                            emptyVehicleList = response.body()?.data.isNullOrEmpty()
                        )
                    }
                }

                // This check is independent of the data check above. A failed reply has no body,
                // so only this branch runs for it, and it does not touch isLoadingScreen.
                if (response.errorBody() != null) {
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
                // toString turns a null exception message into the text "null", so errorMessage is
                // never null on this path.
                _uiState.update {
                    it.copy(
                        exceptionError = ExceptionError(
                            title = "Opa, algo deu errado!",
                            message = "Parece que tivemos um problema ao processar a solicitação.",
                            errorMessage = e.message.toString()
                        )
                    )
                }
            }
        }
    }

    /**
     * Replaces only the vehicle field, so the loaded list and any error survive a selection
     * change. The update is atomic with or without the surrounding launch.
     */
    private fun handleChangeVehicleSelected(vehicle: Veiculo) {
        viewModelScope.launch {
            _uiState.update {
                it.copy(
                    vehicle = vehicle
                )
            }
        }
    }

}
