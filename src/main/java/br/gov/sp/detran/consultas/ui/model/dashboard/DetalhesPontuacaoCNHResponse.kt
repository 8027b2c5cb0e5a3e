/*
 * Top-level response in the JSON:API layout, combining primary data, jsonapi and links objects, a
 * list of included entries, and a meta object that carries the point total.
 */
package br.gov.sp.detran.consultas.ui.model.dashboard

import br.gov.sp.detran.consultas.ui.model.JsonAPI
import br.gov.sp.detran.consultas.ui.model.Links

data class DetalhesPontuacaoCNHResponse(
    val data: DetalhesPontuacaoCNHData,
    val jsonapi: JsonAPI,
    val links: Links,
    val included: List<DetalhesPontuacaoCNHIncluded>,
    val meta: DetalhesPontuacaoCNHMeta
)
