/*
 * Declares the vehicle licensing API as Retrofit suspend calls under one root-relative base path:
 * the vehicle list, a check and a read for one vehicle, its fines and debts, creating and reading
 * a QR code, and the CRLV-e. Except for the list, every call puts renavam in the path and sends
 * placa in the X-Placa-Veiculo request header, so both identifiers always travel together. Each
 * call returns Retrofit's Response around its model class.
 */
package br.gov.sp.detran.consultas.ui.data.services

import br.gov.sp.detran.consultas.ui.model.licenciamento.CRLVResponse
import br.gov.sp.detran.consultas.ui.model.licenciamento.CheckVehicleResponse
import br.gov.sp.detran.consultas.ui.model.licenciamento.DebitsReponse
import br.gov.sp.detran.consultas.ui.model.licenciamento.FinesReponse
import br.gov.sp.detran.consultas.ui.model.licenciamento.QRCodeResponse
import br.gov.sp.detran.consultas.ui.model.licenciamento.VeiculoResponse
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.Path

const val licenciamentoEndpoint = "/api/x_mdpdd_lic_veic/v1/licenciamento"

interface LicenciamentoService {

    /**
     * Only this call takes no vehicle identifiers.
     */
    @GET("$licenciamentoEndpoint/veiculos")
    suspend fun getListVeiculos(): Response<VeiculoResponse>

    /**
     * POST with no body, on the same path and with the same CheckVehicleResponse type as
     * getVeiculo below; only the HTTP method differs.
     */
    @POST("$licenciamentoEndpoint/veiculos/{renavam}")
    suspend fun checkVeiculo(
        @Path("renavam") renavam: String,
        @Header("X-Placa-Veiculo") placa: String
    ): Response<CheckVehicleResponse>

    @GET("$licenciamentoEndpoint/veiculos/{renavam}")
    suspend fun getVeiculo(
        @Path("renavam") renavam: String,
        @Header("X-Placa-Veiculo") placa: String
    ): Response<CheckVehicleResponse>

    /**
     * Unlike the debts-and-restrictions API, placa goes in a header here rather than in the path,
     * so it is not URL-encoded as a path segment.
     */
    @GET("$licenciamentoEndpoint/veiculos/{renavam}/multas")
    suspend fun getListMultas(
        @Path("renavam") renavam: String,
        @Header("X-Placa-Veiculo") placa: String
    ): Response<FinesReponse>

    @GET("$licenciamentoEndpoint/veiculos/{renavam}/debitos")
    suspend fun getListDebitos(
        @Path("renavam") renavam: String,
        @Header("X-Placa-Veiculo") placa: String
    ): Response<DebitsReponse>

    /**
     * createQRCode and getQRCode share the path and the QRCodeResponse type and differ only in
     * POST versus GET.
     */
    @POST("$licenciamentoEndpoint/veiculos/{renavam}/qr-code")
    suspend fun createQRCode(
        @Path("renavam") renavam: String,
        @Header("X-Placa-Veiculo") placa: String
    ): Response<QRCodeResponse>

    @GET("$licenciamentoEndpoint/veiculos/{renavam}/qr-code")
    suspend fun getQRCode(
        @Path("renavam") renavam: String,
        @Header("X-Placa-Veiculo") placa: String
    ): Response<QRCodeResponse>

    @GET("$licenciamentoEndpoint/veiculos/{renavam}/crlv-e")
    suspend fun getCRLVe(
        @Path("renavam") renavam: String,
        @Header("X-Placa-Veiculo") placa: String
    ): Response<CRLVResponse>

}
