/*
 * Wraps an optional criarTransferenciaVeiculo object found under the JSON key result.
 */
package br.gov.sp.detran.consultas.ui.model.transferencia

import com.google.gson.annotations.SerializedName

data class criarTransferenciaVeiculoResponse(
    @SerializedName("result")
    val result: criarTransferenciaVeiculo?
)
