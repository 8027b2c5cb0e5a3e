/*
 * Pairs a token with a document as the refund request body.
 */
package br.gov.sp.detran.consultas.ui.model.plataforma_estadual_vistoria.consulta

data class SolicitarRestituicaoRequest(
    val token: String,
    val documento: String
)
