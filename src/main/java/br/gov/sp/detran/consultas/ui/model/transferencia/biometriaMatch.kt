/*
 * Maps three nullable JSON string fields, formato, tipo and urlImagem, onto one data class.
 */
package br.gov.sp.detran.consultas.ui.model.transferencia

import com.google.gson.annotations.SerializedName

data class biometriaMatch(

    @SerializedName("formato")
    val formato: String?,

    @SerializedName("tipo")
    val tipo: String?,

    @SerializedName("urlImagem")
    val urlImagem: String?
)
