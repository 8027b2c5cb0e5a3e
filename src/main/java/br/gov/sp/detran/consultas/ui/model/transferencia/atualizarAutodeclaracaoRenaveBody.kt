/*
 * Gson request body with the same estado key as atualizarAutodeclaracaoBody, but carrying the
 * confirmacaoTermoCienciaResponsabilidade flag in place of the residence flag.
 */
package br.gov.sp.detran.consultas.ui.model.transferencia

import com.google.gson.annotations.SerializedName

data class atualizarAutodeclaracaoRenaveBody(
    @SerializedName("estado")
    val estado: String?,
    @SerializedName("confirmacaoTermoCienciaResponsabilidade")
    val confirmacaoTermoCienciaResponsabilidade: Boolean?
)
