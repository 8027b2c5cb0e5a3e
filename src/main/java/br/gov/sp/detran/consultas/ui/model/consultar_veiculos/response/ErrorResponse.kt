/*
 * Holds an error reply: a list of Error entries plus the JsonApi block, with no data or meta.
 */
package br.gov.sp.detran.consultas.ui.model.consultar_veiculos.response

import br.gov.sp.detran.consultas.ui.model.consultar_veiculos.JsonApi
import br.gov.sp.detran.consultas.ui.model.consultar_veiculos.Error

data class ErrorResponse(
    val errors: List<Error>,
    val jsonapi: JsonApi
)
