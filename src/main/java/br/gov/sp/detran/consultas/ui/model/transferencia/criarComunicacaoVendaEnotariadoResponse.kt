/*
 * Wraps an optional criarComunicacaoVenda object found under the JSON key result.
 */
package br.gov.sp.detran.consultas.ui.model.transferencia

import com.google.gson.annotations.SerializedName

data class criarComunicacaoVendaEnotariadoResponse(
    @SerializedName("result")
    val result: criarComunicacaoVenda?
)
