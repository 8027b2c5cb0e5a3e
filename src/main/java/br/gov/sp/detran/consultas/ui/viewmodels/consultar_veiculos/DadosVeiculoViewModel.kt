/*
 * Loads one vehicle and its related debt records from consultarVeiculosApi, then publishes the
 * vehicle, the loading flag and any error through one StateFlow. It also stores whether the user
 * has checked all payments. onEvent sends fetch requests to fetchVehicle and checkbox changes to
 * handleChangeCheckedAllPayments. Each handler runs in viewModelScope and writes a copy of the
 * current state, so fields it does not set keep their earlier values.
 */
package br.gov.sp.detran.consultas.ui.viewmodels.consultar_veiculos

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import br.gov.sp.detran.consultas.ui.data.RetrofitInstance
import br.gov.sp.detran.consultas.ui.events.consultar_veiculos.DadosVeiculoUiEvent
import br.gov.sp.detran.consultas.ui.model.ExceptionError
import br.gov.sp.detran.consultas.ui.states.consultar_veiculos.DadosVeiculoUiState
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class DadosVeiculoViewModel: ViewModel() {
    private val _uiState = MutableStateFlow(DadosVeiculoUiState())
    val uiState: StateFlow<DadosVeiculoUiState> = _uiState.asStateFlow()

    fun onEvent(event: DadosVeiculoUiEvent) {
        when (event) {
            is DadosVeiculoUiEvent.OnFetchVehicle -> fetchVehicle(event.placa, event.renavam)
            is DadosVeiculoUiEvent.OnChangeCheckedAllPayments -> handleChangeCheckedAllPayments(event.value)
        }
    }

    private fun fetchVehicle(placa: String, renavam: String) {

        // Because the request runs in viewModelScope, it is cancelled when the ViewModel is
        // cleared.
        viewModelScope.launch {
            try {
                _uiState.update {
                    // The loading flag is set before the request, so the screen shows loading for
                    // as long as the call is waiting.
                    it.copy(isLoadingScreen = true)
                }
                // The include value asks the API to add the listed debt groups to the response as
                // included records alongside the vehicle data.
                val response = RetrofitInstance.consultarVeiculosApi.getVeiculo(
                    renavam = renavam,
                    placa = placa,
                    include =
                        "debitos-ipva,debitos-milt,debitos-renainf,debitos-licenciamento"
                )
                // When the response has a body, data goes into vehicle and the included list goes
                // into included. A null included list becomes an empty list, so readers of the
                // state never see null there.
                response.body()?.let { included ->
                    _uiState.update {
                        it.copy(
                            vehicle = included.data,
                            included = included.included?.ifEmpty { emptyList() } ?: emptyList(),
                            isLoadingScreen = false
                        )
                    }
                }
                // Retrofit fills errorBody only for an unsuccessful status. The message joins the
                // code and the reason, for example "404: Not Found".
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
                // Network and conversion failures end up here. Their exception message, which may
                // be null, is stored as errorMessage.
                _uiState.update {
                    it.copy(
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
     * Stores only the "check all payments" value and leaves the rest of the state unchanged.
     */
    private fun handleChangeCheckedAllPayments(value: Boolean) {
        viewModelScope.launch {
            _uiState.update {
                it.copy(isCheckedAllPayments = value)
            }
        }
    }
}
