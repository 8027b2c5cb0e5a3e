/*
 * Single-field Gson model that is filled from the result object of
 * autodeclaracaoResidenciaResponse.
 */
package br.gov.sp.detran.consultas.ui.model.transferencia

import com.google.gson.annotations.SerializedName

data class autodeclaracaoResidencia(
    @SerializedName("autodeclaracaoResidencia")
    val autodeclaracaoResidencia : String?
)
