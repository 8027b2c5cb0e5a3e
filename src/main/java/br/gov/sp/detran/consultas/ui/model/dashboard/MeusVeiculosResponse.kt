/*
 * Groups one response shaped like a JSON:API document: primary data, version info, links, included
 * records and meta.
 */
package br.gov.sp.detran.consultas.ui.model.dashboard

import br.gov.sp.detran.consultas.ui.model.JsonAPI
import br.gov.sp.detran.consultas.ui.model.Links

data class MeusVeiculosResponse(
    val data: MeusVeiculosData,
    val jsonapi: JsonAPI,
    val links: Links,
    val included: List<MeusVeiculosIncluded>,
    val meta: MeusVeiculosMeta
)
