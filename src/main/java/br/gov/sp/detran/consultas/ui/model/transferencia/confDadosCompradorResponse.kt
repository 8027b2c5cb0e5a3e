/*
 * Wraps the confDadosComprador object found under the JSON key result.
 */
package br.gov.sp.detran.consultas.ui.model.transferencia

import com.google.gson.annotations.SerializedName

data class confDadosCompradorResponse(
    @SerializedName("result")
    val result: confDadosComprador
)
