/*
 * Gson reads the boolean confere from the match request's response.
 */
package br.gov.sp.detran.consultas.ui.model.transferencia

import com.google.gson.annotations.SerializedName

data class matchResponse(
    @SerializedName("confere") val confere : Boolean
)
