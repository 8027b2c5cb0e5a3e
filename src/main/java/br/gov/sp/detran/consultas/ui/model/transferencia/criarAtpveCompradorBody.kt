/*
 * JSON shape carrying codigoProvaVidaComprador and estado, both nullable strings, under the same
 * names.
 */
package br.gov.sp.detran.consultas.ui.model.transferencia

import com.google.gson.annotations.SerializedName

data class criarAtpveCompradorBody(
    @SerializedName("codigoProvaVidaComprador")
    val codigoProvaVidaComprador: String?,

    @SerializedName("estado")
    val estado: String?,
)
