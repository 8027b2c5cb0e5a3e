/*
 * Top-level pending-debts document in JSON:API form, bundling primary data, version info, links,
 * included resources and the DebitosPendentesMeta totals.
 */
package br.gov.sp.detran.consultas.ui.model.dashboard

import br.gov.sp.detran.consultas.ui.model.JsonAPI
import br.gov.sp.detran.consultas.ui.model.Links

data class DebitosPendentesResponse(
    val data: DebitosPendentesData,
    val jsonapi: JsonAPI,
    val links: Links,
    val included: List<DebitosPendentesIncluded>,
    val meta: DebitosPendentesMeta
)
