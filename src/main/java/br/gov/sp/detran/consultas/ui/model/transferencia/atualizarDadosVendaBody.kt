/*
 * Gson request body for sale data. valorVendaVeiculo and kmVeiculo are strings, so the caller's
 * own number formatting is sent unchanged beside codigoProvaVidaVendedor and estado.
 */
package br.gov.sp.detran.consultas.ui.model.transferencia

import com.google.gson.annotations.SerializedName

data class atualizarDadosVendaBody(
    @SerializedName("valorVendaVeiculo")
    val valorVendaVeiculo: String?,
    @SerializedName("kmVeiculo")
    val kmVeiculo: String?,
    @SerializedName("codigoProvaVidaVendedor")
    val codigoProvaVidaVendedor: String?,
    @SerializedName("estado")
    val estado: String?
)
