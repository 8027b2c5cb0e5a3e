/*
 * Declares the Retrofit routes for the vistoria platform's restitution queries, payment listing,
 * document and charge generation, vehicle validation and QR-code payment status. Each method is a
 * suspend call that returns Retrofit's Response wrapper, so HTTP error statuses come back as
 * values to inspect rather than as thrown exceptions. Every path starts with a slash, so Retrofit
 * resolves it against the host root of the base URL and drops any path segment configured there.
 */
package br.gov.sp.detran.consultas.ui.data.services

import br.gov.sp.detran.consultas.ui.model.plataforma_estadual_vistoria.consulta.BuscarDocumentoRestituidoResponse
import br.gov.sp.detran.consultas.ui.model.plataforma_estadual_vistoria.consulta.BuscarDocumentoVistoriaResponse
import br.gov.sp.detran.consultas.ui.model.plataforma_estadual_vistoria.consulta.ConsultarPagamentoRestituidoResponse
import br.gov.sp.detran.consultas.ui.model.plataforma_estadual_vistoria.consulta.ListarPagamentoResponse
import br.gov.sp.detran.consultas.ui.model.plataforma_estadual_vistoria.consulta.SolicitarRestituicaoRequest
import br.gov.sp.detran.consultas.ui.model.plataforma_estadual_vistoria.consulta.SolicitarRestituicaoResponse
import br.gov.sp.detran.consultas.ui.model.plataforma_estadual_vistoria.request.GerarCobrancaRequest
import br.gov.sp.detran.consultas.ui.model.plataforma_estadual_vistoria.request.GerarDocumentoRequest
import br.gov.sp.detran.consultas.ui.model.plataforma_estadual_vistoria.request.ValidarVeiculoVistoriaRequest
import br.gov.sp.detran.consultas.ui.model.plataforma_estadual_vistoria.response.GerarCobrancaResponse
import br.gov.sp.detran.consultas.ui.model.plataforma_estadual_vistoria.response.GerarDocumentoResponse
import br.gov.sp.detran.consultas.ui.model.plataforma_estadual_vistoria.response.StatusQrCodeResponse
import br.gov.sp.detran.consultas.ui.model.plataforma_estadual_vistoria.response.ValidarVeiculoVistoriaResponse

import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Headers
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

/**
 * Retrofit builds the implementation at runtime from these annotations, so each route string and
 * parameter name must match what the server expects.
 */
interface PlataformaEstadualVistoriaService {


    /**
     * The Accept header defaults to JSON, but a caller may pass another value for this one
     * request. The id is inserted into the URL path and percent-encoded by Retrofit.
     */
    @GET("/api/x_mdpdd_pev/v1/pev/restituicao/consultadocumentovistoria/{id}")
    @Headers("Content-Type: application/json")
    suspend fun consultarDocumentoRestituicao(
        @Path("id") id: String,
        @Header("Accept") accept: String = "application/json"
    ): Response<BuscarDocumentoVistoriaResponse>

    /**
     * The non-null string and int parameters are always sent as query parameters, even when empty.
     * Retrofit leaves out semPlaca and semRenavam when they are null, so the server only receives
     * those flags when the caller sets them. page and pageSize carry the paging position and size.
     */
    @GET("/api/x_mdpdd_pev/v1/pev/restituicao/listapagamentos/{documento}")
    suspend fun consultarPagamentos(
        @Path("documento") documento: String,
        @Query("docProprietario") docProprietario: Boolean,
        @Query("placa") placa: String,
        @Query("renavam") renavam: String,
        @Query("token") token: String,
        @Query("situacao") situacao: String,
        @Query("dataInicio") dataInicio: String,
        @Query("dataFim") dataFim: String,
        @Query("page") page: Int,
        @Query("pageSize") pageSize: Int,
        @Query("semPlaca") checkedPlaca: Boolean?,
        @Query("semRenavam") checkedRenavam: Boolean?
    ): Response<ListarPagamentoResponse>

    /**
     * Fetches the restitution document for one id, which is given as a path segment.
     */
    @GET("/api/x_mdpdd_pev/v1/pev/restituicao/documentorestituicao/{id}")
    suspend fun buscarDocumentoRestituicao(
        @Path("id") id: String
    ): Response<BuscarDocumentoRestituidoResponse>

    /**
     * Fetches the restitution receipt for one id and parses it into the payment-restitution
     * response type.
     */
    @GET("/api/x_mdpdd_pev/v1/pev/restituicao/restituicaocomprovante/{id}")
    suspend fun buscarComprovanteRestituicao(
        @Path("id") id: String
    ): Response<ConsultarPagamentoRestituidoResponse>

    /**
     * Sends the restitution request model as the JSON body and returns the server's answer to that
     * request.
     */
    @POST("/api/x_mdpdd_pev/v1/pev/restituicao/solicitarrestituicao")
    suspend fun solicitarRestituicao(
        @Body body: SolicitarRestituicaoRequest
    ): Response<SolicitarRestituicaoResponse>

    /**
     * Posts the document-generation request as the body.
     */
    @POST("/api/x_mdpdd_pev/v1/pev/gerar-documento")
    suspend fun gerarDocumento(@Body body: GerarDocumentoRequest): Response<GerarDocumentoResponse>

    /**
     * Posts the charge-generation request as the body.
     */
    @POST("/api/x_mdpdd_pev/v1/pev/gerar-cobranca")
    suspend fun gerarCobranca(@Body body: GerarCobrancaRequest): Response<GerarCobrancaResponse>

    /**
     * Posts the vehicle data that the inspection validation step checks.
     */
    @POST("/api/x_mdpdd_pev/v1/pev/validar-veiculo-vistoria")
    suspend fun validarVeiculoVistoria(
        @Body body: ValidarVeiculoVistoriaRequest
    ): Response<ValidarVeiculoVistoriaResponse>

    /**
     * Queries the status of a payment by its id, passed as the paymentID query parameter.
     */
    @GET("/api/x_mdpdd_pev/v1/pev/status-qr-code")
    suspend fun statusQrCode(
        @Query("paymentID") paymentID: String
    ): Response<StatusQrCodeResponse>
}
