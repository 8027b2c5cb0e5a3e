/*
 * Wraps a single ConsultaConsignadoPdfResult under the result field.
 */
package br.gov.sp.detran.consultas.ui.model.reconv.response

data class ConsultaConsignadoPdfResponse(val result: ConsultaConsignadoPdfResult) {
}
