/*
 * Holds descricao and vencimento as raw strings and valor as a Double, exactly as Gson reads them.
 */
package br.gov.sp.detran.consultas.ui.model.consultar_veiculos

import com.google.gson.annotations.SerializedName

data class TaxaCertidaoAttributes(
    @SerializedName("descricao") val descricao: String,
    @SerializedName("vencimento") val vencimento: String,
    @SerializedName("valor") val valor: Double,
)
