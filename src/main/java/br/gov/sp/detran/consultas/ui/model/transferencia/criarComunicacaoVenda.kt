/*
 * Maps the JSON key codigoTransferenciaVeiculo onto a nullable string field of one data class.
 */
package br.gov.sp.detran.consultas.ui.model.transferencia

import com.google.gson.annotations.SerializedName

data class criarComunicacaoVenda(
    @SerializedName("codigoTransferenciaVeiculo")
    val codigoTransferenciaVeiculo: String?
)
