/*
 * Declares two root-relative GET calls under /userinfo: one returns the photo as a raw OkHttp
 * ResponseBody, whose stream the caller must close, and one returns reliability data as a String.
 */
package br.gov.sp.detran.consultas.ui.data.services

import okhttp3.ResponseBody
import retrofit2.Response
import retrofit2.http.GET

interface GovService {

    @GET("/userinfo/foto")
    suspend fun getFoto(): Response<ResponseBody>

    @GET("/userinfo/confiabilidades")
    suspend fun getConfiabilidade(): Response<String>
}
