package br.gov.sp.detran.consultas.ui.model.transferencia

import com.google.gson.annotations.SerializedName

/**
 * Gson fills the fields without calling the constructor, so result can be null here.
 */
data class encontrarTransf(
    //classe para dar match na resposta de encontrar transferencia
    @SerializedName("result") val result: obterTransf
)
