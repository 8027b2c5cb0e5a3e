/*
 * Holds a response envelope with a success flag, message, correlationId and nested
 * AnexoVistoriaData, each bound by its exact JSON key; BuscarDocumentoRestituidoResponse nests it
 * under result.
 */
package br.gov.sp.detran.consultas.ui.model.plataforma_estadual_vistoria.consulta

import com.google.gson.annotations.SerializedName

data class AnexoVistoriaResult(
    @SerializedName("success")
    val success: Boolean,
    @SerializedName("message")
    val message: String,
    @SerializedName("correlationId")
    val correlationId: String,
    @SerializedName("data")
    val data: AnexoVistoriaData
)
