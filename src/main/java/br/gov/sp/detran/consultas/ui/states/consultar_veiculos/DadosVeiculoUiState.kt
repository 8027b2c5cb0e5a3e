/*
 * Holds immutable screen state for vehicle data: the vehicle, its included response items, a
 * payment-selection flag, a loading flag and an optional error.
 */
package br.gov.sp.detran.consultas.ui.states.consultar_veiculos

import br.gov.sp.detran.consultas.ui.model.ExceptionError
import br.gov.sp.detran.consultas.ui.model.consultar_veiculos.Veiculo
import br.gov.sp.detran.consultas.ui.model.consultar_veiculos.response.VeiculoResponseIncluded

/**
 * included defaults to an empty list rather than null.
 */
data class DadosVeiculoUiState(
    val isCheckedAllPayments: Boolean = false,
    val vehicle: Veiculo? = null,
    val included: List<VeiculoResponseIncluded> = emptyList(),
    val isLoadingScreen: Boolean = false,
    val exceptionError: ExceptionError? = null
)
