/*
 * Declares the routes for the message inbox: registering device info, updating topic tags, and
 * listing messages, the badge count and single message details. The device and topic calls return
 * Response<Any>, so their bodies stay untyped. The @Path name "Id" is case-sensitive and must
 * match the placeholder exactly.
 */
package br.gov.sp.detran.consultas.ui.data.services

import br.gov.sp.detran.consultas.ui.model.notifications.CaixaPostalBadgeResponse
import br.gov.sp.detran.consultas.ui.model.notifications.CaixaPostalMensagensResponse
import br.gov.sp.detran.consultas.ui.model.notifications.DeviceInformations
import br.gov.sp.detran.consultas.ui.model.notifications.Topic

import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path

interface RotaCaixaPostalService {

    @POST("dispositivos")
    suspend fun postDeviceInfo(
        @Body informacoesDispositivos: DeviceInformations
    ): Response<Any>

    @PUT("dispositivos/tags")
    suspend fun putTopic(
        @Body topic: Topic
    ): Response<Any>

    @GET("mensagens/app/detranconsultas")
    @Headers("Content-Type: application/json")
    suspend fun getMessages(): Response<List<CaixaPostalMensagensResponse>>

    @GET("mensagens/app/detranconsultas/badge")
    suspend fun getCountNotifications(): Response<CaixaPostalBadgeResponse>

    /**
     * The id fills the {Id} placeholder, and the result is a single message of the same type the
     * list call returns.
     */
    @GET("mensagens/app/detranconsultas/id/{Id}")
    suspend fun getMessageDetail(
        @Path("Id")
        id: String
    ): Response<CaixaPostalMensagensResponse>
}
