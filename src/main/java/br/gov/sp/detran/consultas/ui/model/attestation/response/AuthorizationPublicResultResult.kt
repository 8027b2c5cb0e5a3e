/*
 * Inner authorization result, combining a numeric status, an error flag and a message with the
 * data payload.
 */
package br.gov.sp.detran.consultas.ui.model.attestation.response

data class AuthorizationPublicResultResult(
    val statusCode: Int,
    val error: Boolean,
    val message: String,
    val data: AuthorizationPublicResultResultData
)
