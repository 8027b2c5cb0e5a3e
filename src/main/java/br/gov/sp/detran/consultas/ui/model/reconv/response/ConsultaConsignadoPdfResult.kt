/*
 * Holds a statusCode, error and message texts, plus the ConsultaConsignadoPdfData payload.
 */
package br.gov.sp.detran.consultas.ui.model.reconv.response

data class ConsultaConsignadoPdfResult(val statusCode: Int, val error: String,
                          val message: String,
                          val data: ConsultaConsignadoPdfData) {
}
