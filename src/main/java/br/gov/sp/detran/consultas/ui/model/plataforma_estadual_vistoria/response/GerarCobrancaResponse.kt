/*
 * Wraps one GerarCobrancaResult, the outer level of the chain response, then result, then data,
 * then data.
 */
package br.gov.sp.detran.consultas.ui.model.plataforma_estadual_vistoria.response

data class GerarCobrancaResponse(
    val result: GerarCobrancaResult
)
