/*
 * Declares two lookups: a part looked up by its number, and the files attached to a part looked up
 * by its label. Both paths start with a slash, so they resolve against the host root of the base
 * URL.
 */
package br.gov.sp.detran.consultas.ui.data.services

import br.gov.sp.detran.consultas.ui.model.consultar_pecas.response.ConsultaArquivosPecasResponse
import br.gov.sp.detran.consultas.ui.model.consultar_pecas.response.ConsultaPecaResponse

import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Path

interface RotaCrvPecasService{

    @GET("/v2/pecas/{numeroPeca}")
    suspend fun getConsultaPeca(
        @Path(value = "numeroPeca") numeroPeca:String
    ): Response<ConsultaPecaResponse>

    @GET("/v2/pecas/arquivos/{etiqueta}")
    suspend fun getConsultaArquivosPecas(
        @Path(value = "etiqueta") etiqueta:String
    ): Response<ConsultaArquivosPecasResponse>

}
