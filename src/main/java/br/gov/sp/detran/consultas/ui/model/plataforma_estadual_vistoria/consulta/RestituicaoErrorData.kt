/*
 * Error payload with message and details text, nested as data in RestituicaoErrorResult.
 */
package br.gov.sp.detran.consultas.ui.model.plataforma_estadual_vistoria.consulta

import com.google.gson.annotations.SerializedName

data class RestituicaoErrorData(
    @SerializedName("message")
    val message: String,
    @SerializedName("details")
    val details: String
)
