/*
 * Sealed events for fetching the vehicle list and changing which Veiculo is selected.
 */
package br.gov.sp.detran.consultas.ui.events.licenciamento

import br.gov.sp.detran.consultas.ui.model.licenciamento.Veiculo

sealed class EscolhaVeiculoUiEvent {
    /**
     * A data object, because the fetch takes no arguments.
     */
    data object OnFetchVehicles : EscolhaVeiculoUiEvent()

    data class OnChangeVehicleSelected(val vehicle: Veiculo) : EscolhaVeiculoUiEvent()
}
