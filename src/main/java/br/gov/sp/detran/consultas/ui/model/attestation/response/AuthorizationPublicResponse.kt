/*
 * Outermost layer of the authorization reply, wrapping a single nested result object.
 */
package br.gov.sp.detran.consultas.ui.model.attestation.response

data class AuthorizationPublicResponse(
    val result: AuthorizationPublicResult
)
