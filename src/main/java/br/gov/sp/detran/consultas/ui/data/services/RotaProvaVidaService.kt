/*
 * Declares two liveness routes: one submits a proof request and one submits a match request. The
 * match call sends idProva and CPF as headers instead of in the body. Both paths are relative, so
 * they are appended to the base URL's path.
 */
package br.gov.sp.detran.consultas.ui.data.services

import br.gov.sp.detran.consultas.ui.model.prova_vida.request.MatchRequest
import br.gov.sp.detran.consultas.ui.model.prova_vida.request.ProvaVidaRequest
import br.gov.sp.detran.consultas.ui.model.prova_vida.response.MatchResponse
import br.gov.sp.detran.consultas.ui.model.prova_vida.response.ProvaVidaResponse

import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.Header
import retrofit2.http.Headers
import retrofit2.http.POST

interface RotaProvaVidaService {

    @POST("prova/v3")
    suspend fun provaVida(
        @Body
        body: ProvaVidaRequest
    ): Response<ProvaVidaResponse>

    /**
     * A fixed Accept-Encoding header asks the server for an uncompressed response, and it also
     * stops OkHttp from adding and decoding gzip on its own.
     */
    @POST("match/v3")
    @Headers("Accept-Encoding: identity")
    suspend fun match(
        @Header(value = "idProva")
        idProva: String,
        @Header(value = "CPF")
        cpf: String,
        @Body
        body: MatchRequest
    ): Response<MatchResponse>
}
