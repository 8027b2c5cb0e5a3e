/*
 * Declares the Retrofit routes for the reconv service: a PDF lookup by renavam, placa and cnpj,
 * facial validation, citizen cancellation, and recording a seller's contract signature. Each route
 * is built from reconvEndpoint, which has no leading slash. Retrofit therefore appends it to the
 * base URL's own path instead of resetting to the host root. All calls are suspend functions that
 * return a Response, so callers check the status themselves.
 */
package br.gov.sp.detran.consultas.ui.data.services

import br.gov.sp.detran.consultas.ui.model.reconv.request.AssinaturaRequest
import br.gov.sp.detran.consultas.ui.model.reconv.request.CancelamentoReconvCidadaoRequest
import br.gov.sp.detran.consultas.ui.model.reconv.request.ValidacaoFacialRequest
import br.gov.sp.detran.consultas.ui.model.reconv.response.AssinaturaResponse
import br.gov.sp.detran.consultas.ui.model.reconv.response.CancelamentoReconvCidadaoResponse
import br.gov.sp.detran.consultas.ui.model.reconv.response.ConsultaConsignadoPdfResponse
import br.gov.sp.detran.consultas.ui.model.reconv.response.ValidacaoFacialResponse

import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path
import retrofit2.http.Query

interface ReconvService {

    /**
     * All three values are sent as non-null query strings.
     */
    @GET("$reconvEndpoint/consulta_consignado_pdf")
    suspend fun getConsignadoPdf(
        @Query("renavam") renavam: String,
        @Query("placa") placa: String,
        @Query("cnpj") cnpj: String
    ): Response<ConsultaConsignadoPdfResponse>

    @POST("$reconvEndpoint/validacao_facial")
    suspend fun validacaoFacial(
        @Body body: ValidacaoFacialRequest
    ): Response<ValidacaoFacialResponse>

    /**
     * Uses PUT, so the server must map this route to a PUT handler; a POST to the same path would
     * not match.
     */
    @PUT("$reconvEndpoint/cancelamento_reconv_cidadao")
    suspend fun cancelamentoReconvCidadao(
        @Body body: CancelamentoReconvCidadaoRequest
    ): Response<CancelamentoReconvCidadaoResponse>

    /**
     * The id_sol value fills the path segment between the shared prefix and /assinatura, and the
     * signature payload goes in the body.
     */
    @POST("$reconvEndpoint/{id_sol}/assinatura")
    suspend fun recebimentoAssinaturaContratoVendedor(
        @Path("id_sol") idSol: String,
        @Body body: AssinaturaRequest
    ): Response<AssinaturaResponse>
}
