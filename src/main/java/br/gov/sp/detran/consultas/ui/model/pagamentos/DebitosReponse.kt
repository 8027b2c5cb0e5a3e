/*
 * Holds a JSON:API-shaped debt response: data, version, self link, included items, meta.
 */
package br.gov.sp.detran.consultas.ui.model.pagamentos

data class DebitosReponse(
    val data: DebitoData,
    val jsonapi: JsonAPI,
    val links: Links,
    val included: List<DebitoIncluded>,
    val meta: DebitoMeta
)
