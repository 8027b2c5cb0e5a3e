/*
 * Pairs a numeric statusCode with error and message texts and the AssinaturaData payload.
 */
package br.gov.sp.detran.consultas.ui.model.reconv.response

data class AssinaturaResult(val statusCode: Int, val error: String,
                            val message: String,
                            val data: AssinaturaData) {
}
