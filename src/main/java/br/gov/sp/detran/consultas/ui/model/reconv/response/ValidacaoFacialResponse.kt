/*
 * Wraps one ValidacaoFacialResult as the outermost layer of this response model.
 */
package br.gov.sp.detran.consultas.ui.model.reconv.response

data class ValidacaoFacialResponse(val result: ValidacaoFacialResult)
