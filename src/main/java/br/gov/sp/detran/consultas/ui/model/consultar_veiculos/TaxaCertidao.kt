/*
 * Gson-mapped resource pairing an id with its TaxaCertidaoAttributes; type defaults to
 * TypeEnum.TAXAS when built in code.
 */
package br.gov.sp.detran.consultas.ui.model.consultar_veiculos

import com.google.gson.annotations.SerializedName

data class TaxaCertidao(
    @SerializedName("id") val id: String,
    @SerializedName("type") val type: TypeEnum = TypeEnum.TAXAS,
    @SerializedName("attributes") val attributes: TaxaCertidaoAttributes,
)
