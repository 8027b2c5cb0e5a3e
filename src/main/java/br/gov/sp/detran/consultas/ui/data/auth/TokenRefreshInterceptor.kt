/*
 * Retries a request once after a 401: it asks TokenRefresher for a new token and, on success,
 * sends the request again marked with X-Auth-Retry, so a second 401 is returned as is.
 */
package br.gov.sp.detran.consultas.ui.data.auth

import okhttp3.Interceptor
import okhttp3.Response

class TokenRefreshInterceptor(
    private val tokenRefresher: TokenRefresher
) : Interceptor {

    companion object {
        private const val RETRY_HEADER = "X-Auth-Retry"
        private const val RETRY_VALUE = "true"
        private val UNAUTHORIZED_CODES = setOf(401)
    }

    override fun intercept(chain: Interceptor.Chain): Response {
        val originalRequest = chain.request()
        val response = chain.proceed(originalRequest)

        if (response.code !in UNAUTHORIZED_CODES) return response
        if (originalRequest.header(RETRY_HEADER) == RETRY_VALUE) return response

        val refreshed = tokenRefresher.refresh()
        if (!refreshed) return response

        // The first 401 is closed before proceeding again so its connection is released; it is
        // returned only when no retry happens.
        response.close()

        val retryRequest = originalRequest.newBuilder()
            .header(RETRY_HEADER, RETRY_VALUE)
            .build()

        return chain.proceed(retryRequest)
    }
}
