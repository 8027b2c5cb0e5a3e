/*
 * Declares the Retrofit suspend calls for vehicle transfers under the tdv path, plus the userinfo,
 * match, prova and ds routes. Every call under the tdv path sends the user's CPF in X-CPF-Usuario,
 * and every method except getConfiabilidade and getFoto takes User-Agent as an explicit argument.
 * One transfer URL is reached by nine PATCH methods with different body types and read by three
 * GETs into different models. Apart from the extra X-Authorization-Code header on getAssinarAtpve,
 * the body is the only thing that tells those PATCHes apart in the request. Methods returning
 * retrofit2.Response hand back non-2xx statuses to the caller instead of throwing, while network
 * failures still throw.
 */
package br.gov.sp.detran.consultas.ui.data

import br.gov.sp.detran.consultas.ui.model.transferencia.DebtsSheetResponse
import br.gov.sp.detran.consultas.ui.model.transferencia.QrCodePixCheckResponse
import br.gov.sp.detran.consultas.ui.model.transferencia.QrCodePixResponse
import br.gov.sp.detran.consultas.ui.model.transferencia.assinarAtpveBody
import br.gov.sp.detran.consultas.ui.model.transferencia.atualizarAutodeclaracaoBody
import br.gov.sp.detran.consultas.ui.model.transferencia.atualizarAutodeclaracaoRenaveBody
import br.gov.sp.detran.consultas.ui.model.transferencia.atualizarDadosCompradorBody
import br.gov.sp.detran.consultas.ui.model.transferencia.atualizarDadosVendaBody
import br.gov.sp.detran.consultas.ui.model.transferencia.autodeclaracaoResidenciaBody
import br.gov.sp.detran.consultas.ui.model.transferencia.autodeclaracaoResidenciaResponse
import br.gov.sp.detran.consultas.ui.model.transferencia.cancelarTransfVendaBody
import br.gov.sp.detran.consultas.ui.model.transferencia.confDadosCompradorResponse
import br.gov.sp.detran.consultas.ui.model.transferencia.criarAtpveCompradorBody
import br.gov.sp.detran.consultas.ui.model.transferencia.criarAtpveVendedorBody
import br.gov.sp.detran.consultas.ui.model.transferencia.criarComunicacaoVendaEnotariadoResponse
import br.gov.sp.detran.consultas.ui.model.transferencia.criarTransferenciaVeiculoBody
import br.gov.sp.detran.consultas.ui.model.transferencia.criarTransferenciaVeiculoResponse
import br.gov.sp.detran.consultas.ui.model.transferencia.encontrarTransf
import br.gov.sp.detran.consultas.ui.model.transferencia.estadoBody
import br.gov.sp.detran.consultas.ui.model.transferencia.gravarImagemResponse
import br.gov.sp.detran.consultas.ui.model.transferencia.listaTransf
import br.gov.sp.detran.consultas.ui.model.transferencia.listaVeiculoResponse
import br.gov.sp.detran.consultas.ui.model.transferencia.matchBody
import br.gov.sp.detran.consultas.ui.model.transferencia.matchResponse
import br.gov.sp.detran.consultas.ui.model.transferencia.obterCepCompradorResponse
import br.gov.sp.detran.consultas.ui.model.transferencia.obterDadosCompradorResponse
import br.gov.sp.detran.consultas.ui.model.transferencia.obterTransf
import br.gov.sp.detran.consultas.ui.model.transferencia.provaVidaBody
import br.gov.sp.detran.consultas.ui.model.transferencia.provaVidaResponse

import okhttp3.RequestBody
import okhttp3.ResponseBody

import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Headers
import retrofit2.http.PATCH
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

interface TransferenciaService {
    /**
     * This is the only PATCH that also sends X-Authorization-Code, passed through exactly as
     * given. The reply is typed as String, so any structure in it has to be parsed by the caller.
     */
    @Headers("Content-Type: application/json")
    @PATCH("/api/x_mdpdd_be_tdv/v1/tdv/transferencias-de-veiculos/{codigoTransferenciaVeiculo}")
    suspend fun getAssinarAtpve(
        @Header("X-CPF-Usuario") xCpfUsuario: String,
        @Path("codigoTransferenciaVeiculo") codigoTransferenciaVeiculo: String,
        @Header("X-Authorization-Code") xAuthorizationCode: String,
        @Body body: assinarAtpveBody,
        @Header("User-Agent") userAgent: String
    ): Response<String>

    /**
     * Same request shape as getAtualizarAutodeclaracaoRenave, aimed at the same transfer; choosing
     * the wrong one of the pair sends the other body type to that transfer.
     */
    @Headers("Content-Type: application/json")
    @PATCH("/api/x_mdpdd_be_tdv/v1/tdv/transferencias-de-veiculos/{codigoTransferenciaVeiculo}")
    suspend fun getAtualizarAutodeclaracao(
        @Header("X-CPF-Usuario") xCpfUsuario: String,
        @Path("codigoTransferenciaVeiculo") codigoTransferenciaVeiculo: String,
        @Body body: atualizarAutodeclaracaoBody,
        @Header("User-Agent") userAgent: String
    ): Response<String>

    @Headers("Content-Type: application/json")
    @PATCH("/api/x_mdpdd_be_tdv/v1/tdv/transferencias-de-veiculos/{codigoTransferenciaVeiculo}")
    suspend fun getAtualizarAutodeclaracaoRenave(
        @Header("X-CPF-Usuario") xCpfUsuario: String,
        @Path("codigoTransferenciaVeiculo") codigoTransferenciaVeiculo: String,
        @Body body: atualizarAutodeclaracaoRenaveBody,
        @Header("User-Agent") userAgent: String
    ): Response<String>

    /**
     * Buyer data and, in getAtualizarDadosVenda below, sale data are both PATCHed onto the same
     * transfer URL, each with its own body type.
     */
    @Headers("Content-Type: application/json")
    @PATCH("/api/x_mdpdd_be_tdv/v1/tdv/transferencias-de-veiculos/{codigoTransferenciaVeiculo}")
    suspend fun getAtualizarDadosComprador(
        @Header("X-CPF-Usuario") xCpfUsuario: String,
        @Path("codigoTransferenciaVeiculo") codigoTransferenciaVeiculo: String,
        @Body body: atualizarDadosCompradorBody,
        @Header("User-Agent") userAgent: String
    ): Response<String>

    @Headers("Content-Type: application/json")
    @PATCH("/api/x_mdpdd_be_tdv/v1/tdv/transferencias-de-veiculos/{codigoTransferenciaVeiculo}")
    suspend fun getAtualizarDadosVenda(
        @Header("X-CPF-Usuario") xCpfUsuario: String,
        @Path("codigoTransferenciaVeiculo") codigoTransferenciaVeiculo: String,
        @Body body: atualizarDadosVendaBody,
        @Header("User-Agent") userAgent: String
    ): Response<String>

    /**
     * Sends estadoBody to the transfer; like the other PATCHes, the reply is read only as a
     * String.
     */
    @Headers("Content-Type: application/json")
    @PATCH("/api/x_mdpdd_be_tdv/v1/tdv/transferencias-de-veiculos/{codigoTransferenciaVeiculo}")
    suspend fun getAtualizarEstado(
        @Header("X-CPF-Usuario") xCpfUsuario: String,
        @Path("codigoTransferenciaVeiculo") codigoTransferenciaVeiculo: String,
        @Body body: estadoBody,
        @Header("User-Agent") userAgent: String
    ): Response<String>

    /**
     * A POST without an explicit Content-Type header, so the converter sets it. The cpf in the
     * path is a separate argument from the X-CPF-Usuario header, so the two values can differ.
     */
    @POST("/api/x_mdpdd_be_tdv/v1/tdv/cidadaos/{cpf}/autodeclaracao-de-residencia")
    suspend fun getAutodeclaracaoResidencia(
        @Header("X-CPF-Usuario") xCpfUsuario: String,
        @Path("cpf") cpf: String,
        @Body body: autodeclaracaoResidenciaBody,
        @Header("User-Agent") userAgent: String
    ): Response<autodeclaracaoResidenciaResponse>

    /**
     * Cancelling is a PATCH with cancelarTransfVendaBody on the transfer URL, not a DELETE, so it
     * goes through the same route as every other update.
     */
    @Headers("Content-Type: application/json")
    @PATCH("/api/x_mdpdd_be_tdv/v1/tdv/transferencias-de-veiculos/{codigoTransferenciaVeiculo}")
    suspend fun getCancelarTransfVenda(
        @Header("X-CPF-Usuario") xCpfUsuario: String,
        @Path("codigoTransferenciaVeiculo") codigoTransferenciaVeiculo: String,
        @Body body: cancelarTransfVendaBody,
        @Header("User-Agent") userAgent: String
    ): Response<String>

    /**
     * This GET shares its URL with getObterAutodeclaracaoResidencia and getObterTransfVeiculo. The
     * same reply is read into a different model by each, so only the fields of the chosen model
     * are filled.
     */
    @GET("/api/x_mdpdd_be_tdv/v1/tdv/transferencias-de-veiculos/{codigoTransferenciaVeiculo}")
    suspend fun getConfDadosComprador(
        @Header("X-CPF-Usuario") xCpfUsuario: String,
        @Path("codigoTransferenciaVeiculo") codigoTransferenciaVeiculo: String,
        @Header("User-Agent") userAgent: String
    ): Response<confDadosCompradorResponse>

    /**
     * The Authorization and sn-token values are sent exactly as given, so the caller must include
     * any "Bearer " prefix, which HeaderInterceptorTdv would otherwise add. The leading slash
     * makes the path start at the host root.
     */
    @GET("/userinfo/confiabilidades")
    suspend fun getConfiabilidade(
        @Header("Authorization") accessToken: String,
        @Header("sn-token") snToken: String
    ): Response<String>

    /**
     * The ATPVE for the buyer here and for the seller below use the same PATCH URL and differ only
     * by body type.
     */
    @Headers("Content-Type: application/json")
    @PATCH("/api/x_mdpdd_be_tdv/v1/tdv/transferencias-de-veiculos/{codigoTransferenciaVeiculo}")
    suspend fun getCriarAtpveComprador(
        @Header("X-CPF-Usuario") xCpfUsuario: String,
        @Path("codigoTransferenciaVeiculo") codigoTransferenciaVeiculo: String,
        @Body body: criarAtpveCompradorBody,
        @Header("User-Agent") userAgent: String
    ): Response<String>

    @Headers("Content-Type: application/json")
    @PATCH("/api/x_mdpdd_be_tdv/v1/tdv/transferencias-de-veiculos/{codigoTransferenciaVeiculo}")
    suspend fun getCriarAtpveVendedor(
        @Header("X-CPF-Usuario") xCpfUsuario: String,
        @Path("codigoTransferenciaVeiculo") codigoTransferenciaVeiculo: String,
        @Body body: criarAtpveVendedorBody,
        @Header("User-Agent") userAgent: String
    ): Response<String>

    /**
     * Posts an obterTransf body to the transfer collection, the same body type that
     * getVerificaErro sends to validar-tdv.
     */
    @POST("/api/x_mdpdd_be_tdv/v1/tdv/transferencias-de-veiculos")
    suspend fun getCriarComunicacaoVendaEnotariado(
        @Header("X-CPF-Usuario") xCpfUsuario: String,
        @Body body: obterTransf,
        @Header("User-Agent") userAgent: String
    ): Response<criarComunicacaoVendaEnotariadoResponse>

    /**
     * Same collection URL as getCriarComunicacaoVendaEnotariado, but with
     * criarTransferenciaVeiculoBody and an explicit JSON Content-Type.
     */
    @Headers("Content-Type: application/json")
    @POST("/api/x_mdpdd_be_tdv/v1/tdv/transferencias-de-veiculos")
    suspend fun getCriarTransferenciaVeiculo(
        @Header("X-CPF-Usuario") xCpfUsuario: String,
        @Body body: criarTransferenciaVeiculoBody,
        @Header("User-Agent") userAgent: String
    ): Response<criarTransferenciaVeiculoResponse>

    /**
     * Reads the debitos sub-resource of one transfer; the code argument fills the segment before
     * "/debitos".
     */
    @GET("/api/x_mdpdd_be_tdv/v1/tdv/transferencias-de-veiculos/{codigoTransferenciaVeiculo}/debitos")
    @Headers("Content-Type: application/json")
    suspend fun getDebts(
        @Header("X-CPF-Usuario") xCpfUsuario: String,
        @Path("codigoTransferenciaVeiculo") codigoTransferenciaVeiculo: String,
        @Header("User-Agent") userAgent: String
    ): Response<DebtsSheetResponse>

    /**
     * Retrofit writes the Boolean with toString, so a plate and ativa=true give
     * "?placaVeiculo=<plate>&ativa=true" on the transfer collection.
     */
    @GET("/api/x_mdpdd_be_tdv/v1/tdv/transferencias-de-veiculos")
    suspend fun getEncontrarTransfVeiculo(
        @Header("X-CPF-Usuario") xCpfUsuario: String,
        @Query("placaVeiculo") placaVeiculo: String,
        @Query("ativa") ativa: Boolean,
        @Header("User-Agent") userAgent: String
    ): Response<listaTransf>

    /**
     * The return type is the project's own Response, not retrofit2.Response, so Retrofit treats it
     * as a body type. A non-2xx status then throws HttpException instead of being returned.
     */
    @GET("/userinfo/foto")
    suspend fun getFoto(
        @Header("Authorization") accessToken: String,
        @Header("sn-token") snToken: String
    ): br.gov.sp.detran.consultas.ui.model.Response<ResponseBody>

    /**
     * Takes no path or query arguments, so the only input is the CPF and User-Agent headers.
     */
    @GET("/api/x_mdpdd_be_tdv/v1/tdv/veiculos")
    @Headers("Content-Type: application/json")
    suspend fun getListaVeiculo(
        @Header("X-CPF-Usuario") xCpfUsuario: String,
        @Header("User-Agent") userAgent: String
    ): Response<listaVeiculoResponse>

    /**
     * Same collection URL as getEncontrarTransfVeiculo, filtered by codigoComprador instead of
     * placaVeiculo.
     */
    @GET("/api/x_mdpdd_be_tdv/v1/tdv/transferencias-de-veiculos")
    suspend fun getListaVeiculoComprador(
        @Header("X-CPF-Usuario") xCpfUsuario: String,
        @Query("codigoComprador") codigoComprador: String,
        @Query("ativa") ativa: Boolean,
        @Header("User-Agent") userAgent: String
    ): Response<listaTransf>

    /**
     * Because "match/v3" has no leading slash, Retrofit appends it to the base URL's path: a base
     * ending in "/svc/" gives "/svc/match/v3". Accept-Encoding: identity asks the server for an
     * uncompressed reply.
     */
    @Headers("Content-Type: application/json", "Accept-Encoding: identity")
    @POST("match/v3")
    suspend fun getMatch(
        @Header("Authorization") authorization: String,
        @Header("idProva") idProva: String,
        @Header("CPF") cpf: String,
        @Body body: matchBody,
        @Header("User-Agent") userAgent: String
    ): Response<matchResponse>

    @GET("/api/x_mdpdd_be_tdv/v1/tdv/transferencias-de-veiculos/{codigoTransferenciaVeiculo}")
    suspend fun getObterAutodeclaracaoResidencia(
        @Header("X-CPF-Usuario") xCpfUsuario: String,
        @Path("codigoTransferenciaVeiculo") codigoTransferenciaVeiculo: String,
        @Header("User-Agent") userAgent: String
    ): Response<encontrarTransf>

    /**
     * The CEP becomes a path segment, and Retrofit percent-encodes any characters in it that are
     * not allowed there.
     */
    @GET("/api/x_mdpdd_be_tdv/v1/tdv/enderecos/{cepComprador}")
    suspend fun getObterCepComprador(
        @Header("X-CPF-Usuario") xCpfUsuario: String,
        @Path("cepComprador") cepComprador: String,
        @Header("User-Agent") userAgent: String
    ): Response<obterCepCompradorResponse>

    /**
     * Reads a citizen by the cpf in the path, which is a separate value from the X-CPF-Usuario
     * header.
     */
    @GET("/api/x_mdpdd_be_tdv/v1/tdv/cidadaos/{cpf}")
    suspend fun getObterDadosComprador(
        @Header("X-CPF-Usuario") xCpfUsuario: String,
        @Path("cpf") cpf: String,
        @Header("User-Agent") userAgent: String
    ): Response<obterDadosCompradorResponse>

    /**
     * The placeholder is named codigoSolicitacao, but it fills the same URL position as
     * codigoTransferenciaVeiculo in the other transfer calls.
     */
    @GET("/api/x_mdpdd_be_tdv/v1/tdv/transferencias-de-veiculos/{codigoSolicitacao}")
    suspend fun getObterTransfVeiculo(
        @Header("X-CPF-Usuario") xCpfUsuario: String,
        @Path("codigoSolicitacao") codigoSolicitacao: String,
        @Header("User-Agent") userAgent: String
    ): Response<encontrarTransf>

    /**
     * Relative path, so it resolves under the base URL's path in the same way as match/v3. The
     * Authorization value is sent exactly as given.
     */
    @Headers("Content-Type: application/json")
    @POST("prova/v3")
    suspend fun getProvaVida(
        @Header("Authorization") authorization: String,
        @Body body: provaVidaBody,
        @Header("User-Agent") userAgent: String
    ): Response<provaVidaResponse>

    /**
     * Same URL and arguments as getQrcodeTdv; only the response model differs. forcarNovo is sent
     * as "true" or "false".
     */
    @GET("/api/x_mdpdd_be_tdv/v1/tdv/transferencias-de-veiculos/{codigoTransferenciaVeiculo}/qr-code")
    @Headers("Content-Type: application/json")
    suspend fun getQrcodeStatus(
        @Header("X-CPF-Usuario") xCpfUsuario: String,
        @Path("codigoTransferenciaVeiculo") codigoTransferenciaVeiculo: String,
        @Query("forcarNovo") forcarNovo: Boolean,
        @Header("User-Agent") userAgent: String
    ): Response<QrCodePixCheckResponse>

    @GET("/api/x_mdpdd_be_tdv/v1/tdv/transferencias-de-veiculos/{codigoTransferenciaVeiculo}/qr-code")
    @Headers("Content-Type: application/json")
    suspend fun getQrcodeTdv(
        @Header("X-CPF-Usuario") xCpfUsuario: String,
        @Path("codigoTransferenciaVeiculo") codigoTransferenciaVeiculo: String,
        @Query("forcarNovo") forcarNovo: Boolean,
        @Header("User-Agent") userAgent: String
    ): Response<QrCodePixResponse>

    /**
     * With Response<Unit>, the reply body is discarded, so the caller can judge the outcome only
     * from the status code.
     */
    @Headers("Content-Type: application/json")
    @POST("/api/x_mdpdd_be_tdv/v1/tdv/transferencias-de-veiculos/validar-tdv")
    suspend fun getVerificaErro(
        @Header("X-CPF-Usuario") xCpfUsuario: String,
        @Header("User-Agent") userAgent: String,
        @Body body: obterTransf
    ): Response<Unit>

    /**
     * The body is a raw RequestBody, so its own media type becomes the Content-Type. The relative
     * "ds/{localId}" path resolves under the base URL's path.
     */
    @POST("ds/{localId}")
    suspend fun uploadImage(
        @Header("Authorization") accessToken: String,
        @Header("X-TraceId-SP") traceId: String,
        @Header("CPF") cpf: String,
        @Path("localId") localId: String,
        @Body requestBody: RequestBody,
        @Header("User-Agent") userAgent: String
    ): Response<gravarImagemResponse>
}
