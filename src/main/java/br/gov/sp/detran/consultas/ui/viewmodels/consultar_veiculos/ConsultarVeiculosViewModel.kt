/*
 * Holds the vehicle query screen's state in a StateFlow and changes the selected query type when
 * the screen sends an event. The UI observes uiState and calls onEvent, which passes the new type
 * to handleChangeQueryType.
 */
package br.gov.sp.detran.consultas.ui.viewmodels.consultar_veiculos

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import br.gov.sp.detran.consultas.ui.events.consultar_veiculos.ConsultarVeiculosUiEvent
import br.gov.sp.detran.consultas.ui.states.consultar_veiculos.ConsultarVeiculosUiState
import br.gov.sp.detran.consultas.ui.states.consultar_veiculos.QueryType
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class ConsultarVeiculosViewModel : ViewModel() {
    /**
     * The mutable flow stays private so that only this class writes state, and uiState gives the
     * screen a read-only view of it.
     */
    private val _uiState = MutableStateFlow(ConsultarVeiculosUiState())
    val uiState: StateFlow<ConsultarVeiculosUiState> = _uiState.asStateFlow()

    fun onEvent(event: ConsultarVeiculosUiEvent) {
        when (event) {
            is ConsultarVeiculosUiEvent.onChangeQueryType -> handleChangeQueryType(event.queryType)
        }
    }

    private fun handleChangeQueryType(queryType: QueryType) {
        viewModelScope.launch {
            // update applies the copy to the latest value, so the new queryType replaces the old
            // one and every other field keeps its value.
            _uiState.update {
                it.copy(
                    queryType = queryType
                )
            }
        }
    }
}
