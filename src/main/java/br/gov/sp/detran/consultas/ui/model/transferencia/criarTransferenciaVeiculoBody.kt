/*
 * Five nullable strings, placaVeiculo, nomeVendedor, emailVendedor, codigoVendedor and
 * codigoRenavamVeiculo, go to JSON under their own names; origem alone is a non-null Int, so
 * callers must supply it.
 */
package br.gov.sp.detran.consultas.ui.model.transferencia

import com.google.gson.annotations.SerializedName

data class criarTransferenciaVeiculoBody(
    @SerializedName("placaVeiculo")
    val placaVeiculo: String?,

    @SerializedName("nomeVendedor")
    val nomeVendedor: String?,

    @SerializedName("emailVendedor")
    val emailVendedor: String?,

    @SerializedName("codigoVendedor")
    val codigoVendedor: String?,

    @SerializedName("origem")
    val origem: Int,

    @SerializedName("codigoRenavamVeiculo")
    val codigoRenavamVeiculo: String?,
)
