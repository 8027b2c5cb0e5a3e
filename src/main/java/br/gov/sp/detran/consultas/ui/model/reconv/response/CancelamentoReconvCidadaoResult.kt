/*
 * Carries statusCode, error and message alongside the CancelamentoReconvCidadaoData payload, in
 * the same shape as AssinaturaResult.
 */
package br.gov.sp.detran.consultas.ui.model.reconv.response

data class CancelamentoReconvCidadaoResult(val statusCode: Int, val error: String,
                              val message: String,
                              val data: CancelamentoReconvCidadaoData) {
}
