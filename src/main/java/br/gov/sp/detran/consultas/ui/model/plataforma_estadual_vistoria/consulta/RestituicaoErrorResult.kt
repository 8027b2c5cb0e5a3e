/*
 * Error envelope with the same fields as PagamentoDetalheResult, but data holds
 * RestituicaoErrorData.
 */
package br.gov.sp.detran.consultas.ui.model.plataforma_estadual_vistoria.consulta

import com.google.gson.annotations.SerializedName

/**
 * Each SerializedName fixes the JSON key, so renaming a property keeps Gson parsing intact.
 */
data class RestituicaoErrorResult(
    @SerializedName("success")
    val success: Boolean,
    @SerializedName("message")
    val message: String,
    @SerializedName("correlationId")
    val correlationId: String,
    @SerializedName("data")
    val data: RestituicaoErrorData
)
