/*
 * Gson maps each JSON object with qtd, ultimaEmissao and placa keys onto three string fields.
 */
package br.gov.sp.detran.consultas.ui.model.consultar_veiculos

import com.google.gson.annotations.SerializedName

data class ReimprimirCertidaoMeta(
    @SerializedName("qtd") val qtd: String,
    @SerializedName("ultimaEmissao") val ultimaEmissao: String,
    @SerializedName("placa") val placa: String,
)
