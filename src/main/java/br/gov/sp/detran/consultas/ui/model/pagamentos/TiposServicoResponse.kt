/*
 * Groups a list of TipoServico items with JsonAPI and Links metadata.
 */
package br.gov.sp.detran.consultas.ui.model.pagamentos

data class TiposServicoResponse(
    val data: List<TipoServico>,
    val jsonapi: JsonAPI,
    val links: Links,
)
