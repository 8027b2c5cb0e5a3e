/*
 * Groups four untyped results, each null by default, so reading them needs casts.
 */
package br.gov.sp.detran.consultas.ui.states.plataforma_estadual_vistoria

data class ConsultarResponse(
    val vistoria: Any? = null,
    val cobranca: Any? = null,
    val cobrancaStatus: Any? = null,
    val documento: Any? = null
)
