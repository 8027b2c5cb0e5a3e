/*
 * Gson response wrapper whose result object deserializes into autodeclaracaoResidencia.
 */
package br.gov.sp.detran.consultas.ui.model.transferencia

import com.google.gson.annotations.SerializedName

data class autodeclaracaoResidenciaResponse(
    @SerializedName("result")
    val result: autodeclaracaoResidencia
)
