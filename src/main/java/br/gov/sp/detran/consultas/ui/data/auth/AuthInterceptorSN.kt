/*
 * Attaches the stored access token to each outgoing request twice, as a bearer Authorization
 * header and unprefixed in sn-token, after signalling logout through SessionManager whenever the
 * session is not valid.
 */
package br.gov.sp.detran.consultas.ui.data.auth

import br.gov.sp.detran.consultas.utils.SessionManager
import okhttp3.Interceptor
import okhttp3.Response

class AuthInterceptorSN(
    private val tokenManager: TokenManager
) : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        val token = tokenManager.getAccessToken()
        if (!tokenManager.isSessionValid()) SessionManager.emitLogout()
        val requestBuilder = chain.request().newBuilder()

        if (token != null) {
            requestBuilder.addHeader("Authorization", "Bearer $token")
            requestBuilder.addHeader("sn-token", token)
        }

        return chain.proceed(requestBuilder.build())
    }
}
