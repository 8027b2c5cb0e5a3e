/*
 * Wraps the refund reply; Gson fills result from the JSON key named result.
 */
package br.gov.sp.detran.consultas.ui.model.plataforma_estadual_vistoria.consulta

import com.google.gson.annotations.SerializedName

data class SolicitarRestituicaoResponse(
    @SerializedName("result")
    val result: RestituicaoErrorResult
)
