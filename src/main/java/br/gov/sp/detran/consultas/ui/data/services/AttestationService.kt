/*
 * Declares one Retrofit suspend call that posts an AttestationRequest as the JSON body to the
 * root-relative attestation path and returns the AuthorizationPublicResponse wrapped in Retrofit's
 * Response.
 */
package br.gov.sp.detran.consultas.ui.data.services

import br.gov.sp.detran.consultas.ui.model.attestation.request.AttestationRequest
import br.gov.sp.detran.consultas.ui.model.attestation.response.AuthorizationPublicResponse
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.POST

const val attestationEndpoint = "/api/x_mdpdd_idpsp_spok"

interface AttestationService {
    @POST("$attestationEndpoint/attestation")
    suspend fun getAuthorizationPublic(@Body body: AttestationRequest): Response<AuthorizationPublicResponse>

}
