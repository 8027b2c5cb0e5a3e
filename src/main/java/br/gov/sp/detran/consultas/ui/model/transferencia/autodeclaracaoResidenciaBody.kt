/*
 * Gson request body for an address split into logradouro, numero, complemento, bairro, municipio,
 * uf and nomeUF. uf and nomeUF are separate keys, so each is set on its own.
 */
package br.gov.sp.detran.consultas.ui.model.transferencia

import com.google.gson.annotations.SerializedName

data class autodeclaracaoResidenciaBody(
    @SerializedName("logradouro")
    val logradouro: String?,
    @SerializedName("numero")
    val numero: String?,
    @SerializedName("complemento")
    val complemento: String?,
    @SerializedName("bairro")
    val bairro: String?,
    @SerializedName("municipio")
    val municipio: String?,
    @SerializedName("uf")
    val uf: String?,
    @SerializedName("nomeUF")
    val nomeUF: String?
)
