/*
 * Adds the token from RetrofitInstance.getToken() to each outgoing request, both as a Bearer
 * Authorization header and as the bare value in an sn-token header.
 */
package br.gov.sp.detran.consultas.ui.data

import okhttp3.Interceptor
import okhttp3.Response

class AuthInterceptor : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val token = RetrofitInstance.getToken()
        val request = if(token != null) {
            chain.request().newBuilder()
                .addHeader("Authorization", "Bearer $token")
                .addHeader("sn-token", "$token")
                .build()
        } else {
            // With no token, the request goes on unchanged, with neither header.
            chain.request()
        }
        return chain.proceed(request)
    }
}
