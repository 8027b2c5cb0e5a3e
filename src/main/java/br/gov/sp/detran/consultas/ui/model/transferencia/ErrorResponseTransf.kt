/*
 * Pairs an ErrorInfoTransf with a status string, in the same shape as ErrorResponse.
 */
package br.gov.sp.detran.consultas.ui.model.transferencia

data class ErrorResponseTransf(val error : ErrorInfoTransf,
                               val status: String)
