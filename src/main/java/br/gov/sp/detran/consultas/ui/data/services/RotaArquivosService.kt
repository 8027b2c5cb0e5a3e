/*
 * Declares file routes: downloading from any URL and uploading an image to a local id.
 * downloadFile takes its full address from the caller through @Url and returns the raw streamed
 * body. uploadImage sends a caller-built RequestBody, so the caller sets its media type, together
 * with trace and CPF headers.
 */
package br.gov.sp.detran.consultas.ui.data.services

import br.gov.sp.detran.consultas.ui.model.arquivos.response.UploadImageResponse

import okhttp3.RequestBody
import okhttp3.ResponseBody

import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Url

interface RotaArquivosService {
    @GET
    suspend fun downloadFile(
        @Url
        fileUrl: String
    ): Response<ResponseBody>

    @POST("ds/{localId}")
    suspend fun uploadImage(
        @Header("X-TraceId-SP") traceId: String,
        @Header("CPF") cpf: String,
        @Path(value = "localId") localId: String,
        @Body body: RequestBody
    ): Response<UploadImageResponse>
}
