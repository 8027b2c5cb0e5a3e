/*
 * Middle layer of the authorization reply, wrapping the inner result that carries status and data.
 */
package br.gov.sp.detran.consultas.ui.model.attestation.response

data class AuthorizationPublicResult(
    val result: AuthorizationPublicResultResult
)
