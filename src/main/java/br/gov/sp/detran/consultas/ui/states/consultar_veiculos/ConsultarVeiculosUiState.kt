/*
 * Holds the selected query type, which is null until one is set.
 */
package br.gov.sp.detran.consultas.ui.states.consultar_veiculos

data class ConsultarVeiculosUiState(
    val queryType: QueryType? = null
)
