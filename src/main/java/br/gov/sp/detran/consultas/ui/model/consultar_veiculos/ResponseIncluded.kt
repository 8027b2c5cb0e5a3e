/*
 * Like Response but with an extra included member of type I; meta and included stay null when the
 * JSON omits them.
 */
package br.gov.sp.detran.consultas.ui.model.consultar_veiculos

import com.google.gson.annotations.SerializedName

data class ResponseIncluded<D, M, I>(
    @SerializedName("data") val data: D,
    @SerializedName("meta") val meta: M? = null,
    @SerializedName("included") val included: I? = null,
    @SerializedName("json:api") val jsonapi: JsonApi,
    @SerializedName("links") val links: Links
)
