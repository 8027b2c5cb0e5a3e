/*
 * Gson-parsed JSON:API document carrying a ReimprimirCertidaoData resource, its included records,
 * version, links and a meta map.
 */
package br.gov.sp.detran.consultas.ui.model.consultar_veiculos

import com.google.gson.annotations.SerializedName

data class ReimprimirCertidaoResponse(
    @SerializedName("data") val data: ReimprimirCertidaoData,
    @SerializedName("json:api") val jsonapi: JsonApi,
    @SerializedName("links") val links: Links,
    @SerializedName("included") val included: List<ReimprimirCertidaoIncluded>,
    @SerializedName("meta") val meta: Map<String, ReimprimirCertidaoMeta>,
)
