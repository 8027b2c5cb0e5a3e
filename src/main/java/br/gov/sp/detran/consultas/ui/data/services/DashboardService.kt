/*
 * Declares the dashboard API as Retrofit suspend calls under one root-relative base path: fine
 * details and lists, pending debts, CNH points and their details, the user's vehicles, and driver
 * data. Inputs travel only as query parameters. Each method returns Retrofit's Response around its
 * own response class, so callers check the status before reading the body.
 */
package br.gov.sp.detran.consultas.ui.data.services

import br.gov.sp.detran.consultas.ui.model.dashboard.DadosCondutorResponse
import br.gov.sp.detran.consultas.ui.model.dashboard.DebitosPendentesResponse
import br.gov.sp.detran.consultas.ui.model.dashboard.DetalhesPontuacaoCNHResponse
import br.gov.sp.detran.consultas.ui.model.dashboard.ListaMultasResponse
import br.gov.sp.detran.consultas.ui.model.dashboard.MeusVeiculosResponse
import br.gov.sp.detran.consultas.ui.model.dashboard.MultaResponse
import br.gov.sp.detran.consultas.ui.model.dashboard.PontuacaoCNHResponse
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Query

const val dashboardEndpoint = "/api/x_mdpdd_dashboard/v1/dashboard"

interface DashboardService {
    /**
     * idVeiculo is nullable, and Retrofit leaves a null query parameter out of the URL, so a null
     * value sends only auto and cpf.
     */
    @GET("$dashboardEndpoint/multas")
    suspend fun getDetalhesMulta(
        @Query("auto") auto: String,
        @Query("cpf") cpf: String,
        @Query("idVeiculo") idVeiculo: String?
    ): Response<MultaResponse>

    /**
     * Retrofit writes the Boolean with toString, so the query reads ultimosmeses=true or
     * ultimosmeses=false.
     */
    @GET("$dashboardEndpoint/listaMultas")
    suspend fun getListaMultas(
        @Query("ultimosmeses") ultimosmeses: Boolean,
        @Query("cpf") cpf: String
    ): Response<ListaMultasResponse>

    @GET("$dashboardEndpoint/debitosPendentes")
    suspend fun getDebitosPendentes(
        @Query("cpf") cpf: String,
        @Query("veicnum") veicnum: String
    ): Response<DebitosPendentesResponse>

    /**
     * meses and tipoDoc are plain Strings, so any formatting or range rule falls to the caller.
     */
    @GET("$dashboardEndpoint/detalhesPontuacaoCnh")
    suspend fun getDetalhesPontosCNH(
        @Query("meses") meses: String,
        @Query("tipoDoc") tipoDoc: String
    ): Response<DetalhesPontuacaoCNHResponse>

    /**
     * This call and getTotalPontosCNH take no parameters at all.
     */
    @GET("$dashboardEndpoint/meusVeiculos")
    suspend fun getMeusVeiculos(): Response<MeusVeiculosResponse>

    @GET("$dashboardEndpoint/pontuacaoCnh")
    suspend fun getTotalPontosCNH(): Response<PontuacaoCNHResponse>

    /**
     * The whole input goes in one query value named payload, which Retrofit URL-encodes.
     */
    @GET("$dashboardEndpoint/dados-condutor")
    suspend fun getDadosCondutor(
        @Query("payload") payload: String
    ): Response<DadosCondutorResponse>
}
