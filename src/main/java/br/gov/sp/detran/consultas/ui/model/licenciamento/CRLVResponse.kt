/*
 * Adds a CRLV result to the status and error inherited from BasicResponse.
 */
package br.gov.sp.detran.consultas.ui.model.licenciamento

data class CRLVResponse(
    val result: CRLV
): BasicResponse()
