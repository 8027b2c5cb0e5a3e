/*
 * Keeps the vehicle type chosen on the licensing screen as observable state. The screen sends
 * TipoVeiculoUiEvent values to onEvent, which passes a type change to a handler that copies the
 * new type into the current TipoVeiculoUiState.
 */
package br.gov.sp.detran.consultas.ui.viewmodels.licenciamento

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import br.gov.sp.detran.consultas.ui.events.licenciamento.TipoVeiculoUiEvent
import br.gov.sp.detran.consultas.ui.events.licenciamento.VehicleType
import br.gov.sp.detran.consultas.ui.states.licenciamento.TipoVeiculoUiState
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
            is TipoVeiculoUiEvent.OnChangeVehicleType -> handleChangeVehicleType(event.vehicleType)
        }
    }

    private fun handleChangeVehicleType(vehicleType: VehicleType) {
        viewModelScope.launch {
            // update applies the copy to the latest state value, so the other fields of
            // TipoVeiculoUiState keep what they held before.
            _uiState.update { it.copy(vehicleType = vehicleType) }
        }
    }
}
