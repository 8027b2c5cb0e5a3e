/*
 * JSON shape pairing a nullable estado string with a nullable ativa flag.
 */
package br.gov.sp.detran.consultas.ui.model.transferencia

import com.google.gson.annotations.SerializedName

data class cancelarTransfVendaBody(
    @SerializedName("estado")
    val estado: String?,

    @SerializedName("ativa")
    val ativa: Boolean?,
)
