/*
 * Response shape whose data, jsonapi, links and included members mirror a JSON:API document, with
 * included holding the ServicoIncluded entries.
 */
package br.gov.sp.detran.consultas.ui.model.pagamentos

import br.gov.sp.detran.consultas.ui.model.JsonAPI
import br.gov.sp.detran.consultas.ui.model.Links

data class ServicosResponse(
    val data: ServicoData,
    val jsonapi: JsonAPI,
    val links: Links,
    val included: List<ServicoIncluded>
)
