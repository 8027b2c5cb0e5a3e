/*
 * Holds the screen state for looking up one vehicle by placa and renavam, and exposes it as a
 * read-only StateFlow. The screen sends ConsultarOutroVeiculoUiEvent values to onEvent, which
 * either starts a network fetch in viewModelScope or resets the lookup fields. Each step writes
 * loading, vehicle, not-found and error flags into one shared state object through copy-based
 * updates, so any field a step does not touch keeps its previous value.
 */
package br.gov.sp.detran.consultas.ui.viewmodels.licenciamento

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import br.gov.sp.detran.consultas.ui.data.RetrofitInstance
import br.gov.sp.detran.consultas.ui.events.licenciamento.ConsultarOutroVeiculoUiEvent
import br.gov.sp.detran.consultas.ui.model.ExceptionError
import br.gov.sp.detran.consultas.ui.states.licenciamento.ConsultarOutroVeiculoUiState

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class ConsultarOutroVeiculoViewModel : ViewModel() {
    private val _uiState = MutableStateFlow(ConsultarOutroVeiculoUiState())
    val uiState: StateFlow<ConsultarOutroVeiculoUiState> = _uiState.asStateFlow()

    fun onEvent(event: ConsultarOutroVeiculoUiEvent) {
        when (event) {
            is ConsultarOutroVeiculoUiEvent.OnFetchVehicle -> fetchVehicle(event.placa, event.renavam)
            is ConsultarOutroVeiculoUiEvent.ClearAllData -> clearAllData()
        }
    }

    private fun fetchVehicle(placa: String, renavam: String) {
        viewModelScope.launch {
            try {
                _uiState.update { it.copy(isLoadingScreen = true) }

                // The API takes renavam first and placa second, the reverse of this method's
                // parameter order.
                val response = RetrofitInstance.licenciamentoApi.getVeiculo(renavam, placa)

                response.body()?.let { responseApi ->
                    _uiState.update { it.copy(vehicle = responseApi.result) }
                }

                // A 404 or any response without a body marks the vehicle as not found; for
                // example, a 500 reply has no body and lands here rather than in the catch block.
                if (response.code() == 404 || response.body() == null) {
                    _uiState.update { it.copy(isVehicleNotFound = true) }
                }

                _uiState.update { it.copy(isLoadingScreen = false) }
            } catch (exception: Exception) {
                _uiState.update {
                    it.copy(isLoadingScreen = false, exceptionError = ExceptionError(
                        title = "Opa, algo deu errado!",
                        message = "Parece que tivemos um problema ao processar a solicitação. Nossa equipe já está de olho nisso! Tente novamente mais tarde.",
                        errorMessage = exception.message
                    ))
                }
            }
        }
    }

    /**
     * Resets only the lookup result and its three flags, leaving any other state fields as they
     * were.
     */
    private fun clearAllData(){
        _uiState.update {
            it.copy(
                vehicle = null,
                isLoadingScreen = false,
                exceptionError = null,
                isVehicleNotFound = false
            )
        }
    }
}
