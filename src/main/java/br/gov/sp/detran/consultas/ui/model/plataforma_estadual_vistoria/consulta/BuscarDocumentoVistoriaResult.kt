/*
 * Envelope that BuscarDocumentoVistoriaResponse nests under result; it mirrors AnexoVistoriaResult
 * field for field but holds BuscarDocumentoVistoriaData, so the two types cannot be swapped.
 */
package br.gov.sp.detran.consultas.ui.model.plataforma_estadual_vistoria.consulta

import com.google.gson.annotations.SerializedName

data class BuscarDocumentoVistoriaResult(
    @SerializedName("success")
    val success: Boolean,
    @SerializedName("message")
    val message: String,
    @SerializedName("correlationId")
    val correlationId: String,
    @SerializedName("data")
    val data: BuscarDocumentoVistoriaData
)
