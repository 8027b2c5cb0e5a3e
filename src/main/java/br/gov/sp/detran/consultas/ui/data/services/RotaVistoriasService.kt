/*
 * Declares one lookup that returns the inspection records for a chassis as a list, using a
 * root-relative path.
 */
package br.gov.sp.detran.consultas.ui.data.services

import br.gov.sp.detran.consultas.ui.model.vistorias.response.ConsultaVeiculoVistoriaVeiculo

import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Query

interface RotaVistoriasService {

    @GET("/v1/veiculos")
    suspend fun getConsultaVeiculoVistoria(
        @Query("chassi")
        chassi:String
    ): Response<List<ConsultaVeiculoVistoriaVeiculo>>
}
