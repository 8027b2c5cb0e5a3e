/*
 * Groups a response in the JSON:API top-level shape: primary data, API info, links, included fine
 * resources and a meta summary of totals.
 */
package br.gov.sp.detran.consultas.ui.model.dashboard

import br.gov.sp.detran.consultas.ui.model.JsonAPI
import br.gov.sp.detran.consultas.ui.model.Links

data class ListaMultasResponse(
    val data: ListaMultasData,
    val jsonAPI: JsonAPI,
    val links: Links,
    val included: List<ListaMultasIncluded>,
    val meta: ListaMultasMeta
)
