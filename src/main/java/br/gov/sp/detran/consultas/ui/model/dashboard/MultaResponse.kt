/*
 * Wraps one MultaData record with version info and links, without the included or meta fields.
 */
package br.gov.sp.detran.consultas.ui.model.dashboard

import br.gov.sp.detran.consultas.ui.model.JsonAPI
import br.gov.sp.detran.consultas.ui.model.Links

data class MultaResponse(
    val data: MultaData,
    val jsonapi: JsonAPI,
    val links: Links
)
