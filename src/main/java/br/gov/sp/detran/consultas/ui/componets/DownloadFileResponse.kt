/*
 * Downloads a file by passing the URL to rotaArquivosApi.downloadFile, returning the Retrofit
 * response as is.
 */
package br.gov.sp.detran.consultas.ui.componets

import br.gov.sp.detran.consultas.ui.data.RetrofitInstance

import okhttp3.ResponseBody

import retrofit2.Response

suspend fun downloadFileResponse(url: String): Response<ResponseBody> {
    return RetrofitInstance.rotaArquivosApi.downloadFile(url)
}
