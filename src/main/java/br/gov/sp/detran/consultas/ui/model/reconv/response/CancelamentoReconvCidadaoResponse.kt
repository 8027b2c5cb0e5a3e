/*
 * Wraps a single CancelamentoReconvCidadaoResult under the result field.
 */
package br.gov.sp.detran.consultas.ui.model.reconv.response

data class CancelamentoReconvCidadaoResponse(val result: CancelamentoReconvCidadaoResult) {
}
