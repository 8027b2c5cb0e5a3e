/*
 * Gson-mapped reference holding only a resource's type and id strings.
 */
package br.gov.sp.detran.consultas.ui.model.consultar_veiculos

import com.google.gson.annotations.SerializedName

data class Status(
    @SerializedName("type") val type: String,
    @SerializedName("id") val id: String
)
