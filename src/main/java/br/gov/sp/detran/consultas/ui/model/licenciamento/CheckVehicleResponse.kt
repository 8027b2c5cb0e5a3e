/*
 * Adds a Veiculo result to the status and error inherited from BasicResponse.
 */
package br.gov.sp.detran.consultas.ui.model.licenciamento

data class CheckVehicleResponse(
    val result: Veiculo
):BasicResponse()
