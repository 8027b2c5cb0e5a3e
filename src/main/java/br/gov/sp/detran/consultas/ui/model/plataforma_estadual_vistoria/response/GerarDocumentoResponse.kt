/*
 * Wraps one GerarDocumentoResult under result, the same shape as GerarCobrancaResponse.
 */
package br.gov.sp.detran.consultas.ui.model.plataforma_estadual_vistoria.response

data class GerarDocumentoResponse (
    val result : GerarDocumentoResult
)
