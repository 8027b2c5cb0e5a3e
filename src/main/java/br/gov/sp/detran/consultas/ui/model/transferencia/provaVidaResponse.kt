/*
 * Gson target for one JSON record: each property is filled from the JSON key named in its
 * @SerializedName, with dates kept as raw strings and counters, status and type as integers.
 */
package br.gov.sp.detran.consultas.ui.model.transferencia

import com.google.gson.annotations.SerializedName

/**
 * Keys idSocilitante and canalSocilitante feed idSolicitante and canalSolicitante. Gson sets
 * fields reflectively, so an absent key leaves a String null and an Int 0 despite the non-null
 * types.
 */
data class provaVidaResponse (

    @SerializedName("id")
    val id: String,

    @SerializedName("cpf")
    val cpf: String,
    @SerializedName("dataCriacao")
    val dataCriacao: String,

    @SerializedName("dataExpiracao")
    val dataExpiracao: String,

    @SerializedName("idSocilitante")
    val idSolicitante: String,

    @SerializedName("canalSocilitante")
    val canalSolicitante: String,

    @SerializedName("realizadoPor")
    val realizadoPor: String,

    @SerializedName("idRealizadoPor")

    val idRealizadoPor: String,

    @SerializedName("solicitante")
    val solicitante: String,

    @SerializedName("motivo")
    val motivo: String,

    @SerializedName("tempoExpiracao")
    val tempoExpiracao: Int,

    @SerializedName("tempoReuso")
    val tempoReuso: Int,

    @SerializedName("tentativas")
    val tentativas: Int,

    @SerializedName("status")
    val status: Int,

    @SerializedName("tipo")
    val tipo: Int,

    @SerializedName("dataBloqueioDiario")
    val dataBloqueioDiario: String,

    @SerializedName("dataRealizacao")
    val dataRealizacao: String


)
