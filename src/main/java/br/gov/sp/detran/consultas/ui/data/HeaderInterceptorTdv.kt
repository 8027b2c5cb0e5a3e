/*
 * OkHttp interceptor that copies each outgoing request and adds the user's CPF, plus the same
 * token as "Bearer <token>" under both Authorization and sn-token.
 */
package br.gov.sp.detran.consultas.ui.data

import okhttp3.Interceptor
import okhttp3.Response

internal class HeaderInterceptorTdv(
    private val cpfUsuario: String,
    private val token: String
) : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request().newBuilder()
            .addHeader("X-CPF-Usuario", cpfUsuario)
            .addHeader("Authorization", "Bearer $token")
            .addHeader("sn-token", "Bearer $token")
            .build()
        return chain.proceed(request)
    }
}
