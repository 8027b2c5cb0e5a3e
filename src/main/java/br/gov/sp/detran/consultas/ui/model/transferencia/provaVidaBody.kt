/*
 * Request body that Gson turns into JSON, writing each property under the key named in its
 * @SerializedName.
 */
package br.gov.sp.detran.consultas.ui.model.transferencia

import com.google.gson.annotations.SerializedName

/**
 * tipo, tempoExpiracao and tempoReuso go out as JSON numbers and the rest as strings; no units or
 * allowed values are set here.
 */
data class provaVidaBody(
    @SerializedName("tipo")
    val tipo: Int,
    @SerializedName("cpf")
    val cpf: String,
    @SerializedName("tempoExpiracao")
    val tempoExpiracao: Int,
    @SerializedName("tempoReuso")
    val tempoReuso: Int,
    @SerializedName("solicitante")
    val solicitante: String,
    @SerializedName("idSolicitante")
    val idSolicitante: String,
    @SerializedName("canalSolicitante")
    val canalSolicitante: String,
    @SerializedName("motivo")
    val motivo: String,
    @SerializedName("pushTitulo")
    val pushTitulo: String,
    @SerializedName("pushMensagem")
    val pushMensagem: String
)
