/*
 * JSON shape carrying codigoProvaVidaVendedor and estado, both nullable strings, under the same
 * names.
 */
package br.gov.sp.detran.consultas.ui.model.transferencia

import com.google.gson.annotations.SerializedName

data class criarAtpveVendedorBody(
    @SerializedName("codigoProvaVidaVendedor")
    val codigoProvaVidaVendedor: String?,

    @SerializedName("estado")
    val estado: String?,
)
