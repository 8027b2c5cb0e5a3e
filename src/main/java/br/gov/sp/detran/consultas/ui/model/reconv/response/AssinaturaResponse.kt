/*
 * Top-level wrapper whose single result field holds an AssinaturaResult.
 */
package br.gov.sp.detran.consultas.ui.model.reconv.response

data class AssinaturaResponse(val result: AssinaturaResult) {
}
