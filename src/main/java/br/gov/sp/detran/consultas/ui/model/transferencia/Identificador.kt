/*
 * Gson maps the JSON keys "tipo" and "numero" into this nullable pair.
 */
package br.gov.sp.detran.consultas.ui.model.transferencia

import com.google.gson.annotations.SerializedName

data class Identificador(
    @SerializedName("tipo") val tipo: String?,
    @SerializedName("numero") val numero: String?
)
