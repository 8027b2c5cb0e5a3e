package br.gov.sp.detran.consultas.ui.model.transferencia

import com.google.gson.annotations.SerializedName

/**
 * A missing result key gives null, not an empty list, so check both.
 */
data class listaTransf(
    //classe para dar match na resposta de lista transferencia
    @SerializedName("result") val result: List<obterTransf>?
)
