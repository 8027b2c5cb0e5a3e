/*
 * Gson wraps the result list of VeiculoVendedor, which may be null.
 */
package br.gov.sp.detran.consultas.ui.model.transferencia

import com.google.gson.annotations.SerializedName

data class listaVeiculoResponse(
    @SerializedName("result") val result: List<VeiculoVendedor>?
)
