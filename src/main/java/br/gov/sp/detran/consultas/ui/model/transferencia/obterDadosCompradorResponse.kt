/*
 * Gson wrapper that reads the buyer record from the JSON key result.
 */
package br.gov.sp.detran.consultas.ui.model.transferencia

import com.google.gson.annotations.SerializedName

data class obterDadosCompradorResponse(
    @SerializedName("result")
    val result: obterDadosComprador
)
