/*
 * Declares the payments API as Retrofit suspend calls under one root-relative base path: debts
 * looked up by renavam, placa and cpf as query parameters, service and fee type lists, creating
 * and reading a PIX charge, and a service query. The POST calls both send a GenerateQrCodeRequest
 * as the JSON body.
 */
package br.gov.sp.detran.consultas.ui.data.services

import br.gov.sp.detran.consultas.ui.model.pagamentos.DebitosReponse
import br.gov.sp.detran.consultas.ui.model.pagamentos.QrCodeResponse
import br.gov.sp.detran.consultas.ui.model.pagamentos.ServicosResponse
import br.gov.sp.detran.consultas.ui.model.pagamentos.TiposServicoResponse
import br.gov.sp.detran.consultas.ui.model.pagamentos.TiposTaxaResponse
import br.gov.sp.detran.consultas.ui.model.pagamentos.request.GenerateQrCodeRequest
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

const val pagamentoEndpoint = "/api/x_mdpdd_pgto/v1/pagamentos"

interface PagamentoService {

    @GET("$pagamentoEndpoint/debitos")
    suspend fun getDebitos(
        @Query("renavam") renavam: String,
        @Query("placa") placa: String,
        @Query("cpf") cpf: String
    ): Response<DebitosReponse>

    @GET("$pagamentoEndpoint/tipos-servico")
    suspend fun getTiposServico(): Response<TiposServicoResponse>

    @GET("$pagamentoEndpoint/tipos-taxa")
    suspend fun getTiposTaxa(): Response<TiposTaxaResponse>

    /**
     * This call and consultaServico send the same request type but expect different response
     * classes.
     */
    @POST("$pagamentoEndpoint/pix")
    suspend fun generatePix(@Body body: GenerateQrCodeRequest): Response<QrCodeResponse>

    @GET("$pagamentoEndpoint/pix/{id}")
    suspend fun getPix(
        @Path ("id") idSolServico: String
    ): Response<QrCodeResponse>

    @POST("$pagamentoEndpoint/servicos")
    suspend fun consultaServico(@Body body: GenerateQrCodeRequest): Response<ServicosResponse>

}
