/*
 * Adds the stored access token as a bearer Authorization header, plus a User-Agent from
 * userAgent(context), to each request passing through this OkHttp interceptor.
 */
package br.gov.sp.detran.consultas.ui.data.auth

import android.content.Context
import br.gov.sp.detran.consultas.ui.screens.login.userAgent
import br.gov.sp.detran.consultas.utils.SessionManager
import okhttp3.Interceptor
import okhttp3.Response

class AuthInterceptorRota(
    private val context: Context,
    private val tokenManager: TokenManager
) : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        val token = tokenManager.getAccessToken()
        if (!tokenManager.isSessionValid()) SessionManager.emitLogout()
        val requestBuilder = chain.request().newBuilder()

        // When no token is stored, the request goes out unchanged, so the User-Agent is added only
        // together with Authorization.
        if (token != null) {
            requestBuilder.addHeader("Authorization", "Bearer $token")
            requestBuilder.addHeader("User-Agent", userAgent(context))
        }

        return chain.proceed(requestBuilder.build())
    }
}
