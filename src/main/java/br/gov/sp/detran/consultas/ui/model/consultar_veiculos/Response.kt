/*
 * Generic JSON:API envelope where D is the data payload type and M the meta type, null when
 * missing.
 */
package br.gov.sp.detran.consultas.ui.model.consultar_veiculos

import com.google.gson.annotations.SerializedName

data class Response<D, M>(
    @SerializedName("data") val data: D,
    @SerializedName("meta") val meta: M? = null,
    @SerializedName("json:api") val jsonapi: JsonApi,
    @SerializedName("links") val links: Links
)
