/*
 * Innermost payload, reached from AuthorizationPublicResponse as result.result.data.token, and
 * holding only the token string.
 */
package br.gov.sp.detran.consultas.ui.model.attestation.response

data class AuthorizationPublicResultResultData(
    val token: String
)
