/*
 * Wraps verificarErro under key result, left null when that key is absent.
 */
package br.gov.sp.detran.consultas.ui.model.transferencia

import com.google.gson.annotations.SerializedName

data class verificarErroResponse (

    @SerializedName("result")
    val result: verificarErro?

)
