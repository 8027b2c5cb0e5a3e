/*
 * Wraps the postal-code lookup result found under the JSON key "result".
 */
package br.gov.sp.detran.consultas.ui.model.transferencia

import com.google.gson.annotations.SerializedName

data class obterCepCompradorResponse(
    @SerializedName("result") val result:obterCepComprador
)
