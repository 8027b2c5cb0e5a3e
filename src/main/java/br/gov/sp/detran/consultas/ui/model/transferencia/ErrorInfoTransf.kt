/*
 * Carries detail and message strings, nested inside ErrorResponseTransf as its error.
 */
package br.gov.sp.detran.consultas.ui.model.transferencia

data class ErrorInfoTransf(val detail : String,
                           val message : String)
