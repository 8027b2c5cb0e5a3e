/*
 * Pairs an ErrorInfo with a status string: DebtsSheetResponse without the result.
 */
package br.gov.sp.detran.consultas.ui.model.transferencia

data class ErrorResponse(val error : ErrorInfo,
                         val status: String)
