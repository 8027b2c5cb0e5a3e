/*
 * Carries the self link string from a response's links member.
 */
package br.gov.sp.detran.consultas.ui.model.pagamentos

data class Links(
    val self: String
)
