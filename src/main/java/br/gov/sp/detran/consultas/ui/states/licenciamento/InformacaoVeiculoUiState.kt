/*
 * Immutable screen state with a loading flag, optional error text and four optional wrapped
 * responses; since every field has a default, InformacaoVeiculoUiState() is the empty starting
 * state and copy() makes updated ones.
 */
package br.gov.sp.detran.consultas.ui.states.licenciamento

import br.gov.sp.detran.consultas.ui.model.Response
import br.gov.sp.detran.consultas.ui.model.licenciamento.CheckVehicleResponse
import br.gov.sp.detran.consultas.ui.model.licenciamento.DebitsReponse
import br.gov.sp.detran.consultas.ui.model.licenciamento.VeiculoResponse

/**
 * listVehiclesResponse and checkVehiclesResponse hold the same payload type, so only the field
 * name separates them.
 */
data class InformacaoVeiculoUiState(
    val isLoading: Boolean = false,
    val listVehiclesResponse: Response<CheckVehicleResponse>? = null,
    val checkVehiclesResponse: Response<CheckVehicleResponse>? = null,
    val debitsResponse: Response<DebitsReponse>? = null,
    val vehiclesResponse: Response<VeiculoResponse>? = null,
    val errorMessage: String? = null
)
