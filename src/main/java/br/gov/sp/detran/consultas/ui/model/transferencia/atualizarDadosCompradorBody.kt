/*
 * Gson request body holding seven nullable comprador string fields, from codigoComprador to
 * complementoComprador.
 */
package br.gov.sp.detran.consultas.ui.model.transferencia

import com.google.gson.annotations.SerializedName

/**
 * Each JSON key equals its property name. cepComprador and numeroComprador are strings, so their
 * text goes out exactly as the caller sets it.
 */
data class atualizarDadosCompradorBody(
    @SerializedName("codigoComprador")
    val codigoComprador: String?,

    @SerializedName("emailComprador")
    val emailComprador: String?,

    @SerializedName("cepComprador")
    val cepComprador: String?,

    @SerializedName("bairroComprador")
    val bairroComprador: String?,

    @SerializedName("logradouroComprador")
    val logradouroComprador: String?,

    @SerializedName("numeroComprador")
    val numeroComprador: String?,

    @SerializedName("complementoComprador")
    val complementoComprador: String?
)
