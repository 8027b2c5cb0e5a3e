/*
 * Sealed UI events for the vehicle query screen; its one variant carries the chosen QueryType.
 */
package br.gov.sp.detran.consultas.ui.events.consultar_veiculos

import br.gov.sp.detran.consultas.ui.states.consultar_veiculos.QueryType

sealed class ConsultarVeiculosUiEvent {

    data class onChangeQueryType(
        val queryType: QueryType,
    ) : ConsultarVeiculosUiEvent()

}
