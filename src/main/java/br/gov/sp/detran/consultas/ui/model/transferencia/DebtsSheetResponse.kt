/*
 * Combines a DebtsSheet result with an ErrorInfo and a status string.
 */
package br.gov.sp.detran.consultas.ui.model.transferencia

data class DebtsSheetResponse(val result: DebtsSheet,
                              val error: ErrorInfo,
                              val status: String)
