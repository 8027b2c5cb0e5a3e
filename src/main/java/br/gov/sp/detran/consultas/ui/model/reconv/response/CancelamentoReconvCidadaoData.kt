/*
 * Payload nested in CancelamentoReconvCidadaoResult: a registro and its status, both non-null
 * strings.
 */
package br.gov.sp.detran.consultas.ui.model.reconv.response

data class CancelamentoReconvCidadaoData(val registro: String,
                                       val status: String) {
}
