/*
 * Gson request body that pairs an estado string with the
 * confirmacaoAutodeclaracaoResidenciaComprador flag; both are nullable, so either may be left
 * null.
 */
package br.gov.sp.detran.consultas.ui.model.transferencia

import com.google.gson.annotations.SerializedName

data class atualizarAutodeclaracaoBody(
    @SerializedName("estado")
    val estado: String?,
    @SerializedName("confirmacaoAutodeclaracaoResidenciaComprador")
    val confirmacaoAutodeclaracaoResidenciaComprador: Boolean?
)
