/*
 * Holds the VehicleType chosen on screen in a state flow. The single event, onChangeVehicleType,
 * replaces that field through handleChange.
 */
package br.gov.sp.detran.consultas.ui.viewmodels.consultar_veiculos

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import br.gov.sp.detran.consultas.ui.states.consultar_veiculos.TipoVeiculoUiEvent
import br.gov.sp.detran.consultas.ui.states.consultar_veiculos.TipoVeiculoUiState
import br.gov.sp.detran.consultas.ui.states.consultar_veiculos.VehicleType
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class TipoVeiculoViewModel : ViewModel() {

    private val _uiState = MutableStateFlow(TipoVeiculoUiState())
    val uiState: StateFlow<TipoVeiculoUiState> = _uiState.asStateFlow()

    fun onEvent(event: TipoVeiculoUiEvent) {
        when (event) {
            is TipoVeiculoUiEvent.onChangeVehicleType -> handleChange(vehicleType = event.vehicleType)
        }
    }

    /**
     * copy keeps every other field of TipoVeiculoUiState. Selecting the same type again just
     * writes an equal value.
     */
    private fun handleChange(vehicleType: VehicleType) {
        viewModelScope.launch {
            _uiState.update {
                it.copy(
                    vehicleType = vehicleType
                )
            }
        }
    }
}
