/*
 * Two sealed cases: the stateless singleton onFetchVehicles, and onChangeVehicleSelected, which
 * carries one Veiculo.
 */
package br.gov.sp.detran.consultas.ui.events.consultar_veiculos

import br.gov.sp.detran.consultas.ui.model.consultar_veiculos.Veiculo

sealed class EscolhaVeiculoUiEvent {
    data object onFetchVehicles : EscolhaVeiculoUiEvent()
    data class onChangeVehicleSelected(
        val vehicle: Veiculo,
    ) : EscolhaVeiculoUiEvent()

}
