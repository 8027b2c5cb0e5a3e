/*
 * Request body that Gson serializes as a JSON object with one key, estado.
 */
package br.gov.sp.detran.consultas.ui.model.transferencia

import com.google.gson.annotations.SerializedName

data class assinarAtpveBody(
    @SerializedName("estado")
    val estado: String?
)
