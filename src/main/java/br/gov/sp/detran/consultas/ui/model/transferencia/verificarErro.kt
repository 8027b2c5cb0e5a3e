/*
 * Gson model holding a single nullable string read from key codigoTransferenciaVeiculo.
 */
package br.gov.sp.detran.consultas.ui.model.transferencia

import com.google.gson.annotations.SerializedName

data class verificarErro (

    @SerializedName("codigoTransferenciaVeiculo")
    val codigoTransferenciaVeiculo: String?

)
