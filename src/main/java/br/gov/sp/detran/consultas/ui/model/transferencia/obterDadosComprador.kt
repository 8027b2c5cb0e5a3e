/*
 * Gson model for one buyer's record, with each property filled from the JSON key named in its
 * @SerializedName. Dates, codes, the year, the phone number and the flag are all kept as String,
 * so callers must do any parsing.
 */
package br.gov.sp.detran.consultas.ui.model.transferencia

import com.google.gson.annotations.SerializedName

/**
 * Gson sets fields by reflection, so a key missing from the JSON leaves its property null even
 * though Kotlin declares it non-null.
 */
data class obterDadosComprador(
    @SerializedName("cpf")
    val cpf: String,
    @SerializedName("nome")
    val nome: String,
    @SerializedName("nomeMae")
    val nomeMae: String,
    @SerializedName("dataNascimento")
    val dataNascimento: String,
    @SerializedName("sexo")
    val sexo: String,
    @SerializedName("logradouro")
    val logradouro: String,
    @SerializedName("tipoLogradouro")
    val tipoLogradouro: String,
    @SerializedName("numeroLogradouro")
    val numeroLogradouro: String,
    @SerializedName("complemento")
    val complemento: String,
    @SerializedName("cep")
    val cep: String,
    @SerializedName("bairro")
    val bairro: String,
    @SerializedName("codMunicipio")
    val codMunicipio: String,
    @SerializedName("municipio")
    val municipio: String,
    @SerializedName("uf")
    val uf: String,
    @SerializedName("ddd")
    val ddd: String,
    @SerializedName("telefone")
    val telefone: String,
    @SerializedName("anoObito")
    val anoObito: String,
    @SerializedName("estrangeiro")
    val estrangeiro: String,
    @SerializedName("dataAtualizacao")
    val dataAtualizacao: String
)
