/*
 * Pairs an Int status code and error and message strings with a ValidacaoFacialData payload.
 */
package br.gov.sp.detran.consultas.ui.model.reconv.response

data class ValidacaoFacialResult(val statusCode: Int,
                                 val error: String,
                                 val message: String,
                                 val data: ValidacaoFacialData)
