/*
 * Mirrors TiposServicoResponse in shape, but its data list holds TipoTaxa items.
 */
package br.gov.sp.detran.consultas.ui.model.pagamentos

data class TiposTaxaResponse(
    val data: List<TipoTaxa>,
    val jsonapi: JsonAPI,
    val links: Links,
)
