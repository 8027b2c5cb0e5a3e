/*
 * Carries four String error fields; statusCode is a String here, not an Int.
 */
package br.gov.sp.detran.consultas.ui.model.transferencia

data class ErrorInfo(val statusCode : String,
                     val status : String,
                     val type : String,
                     val message: String)
