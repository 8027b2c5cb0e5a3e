/*
 * OkHttp calls authenticate on an authentication challenge and resends the returned request, or
 * stops on null. Under a lock, a request sent with an older token is resent with the currently
 * stored one; otherwise TokenRefresher.refresh runs and the newly stored token is used, placed in
 * both Authorization and sn-token.
 */
package br.gov.sp.detran.consultas.ui.data.auth

import java.util.concurrent.locks.ReentrantLock
import okhttp3.Authenticator
import okhttp3.Request
import okhttp3.Response
import okhttp3.Route

/**
 * Authenticator OkHttp — implementa o padrão Authenticator do OkHttp.
 *
 * Utiliza lock para serializar tentativas de refresh e injeta o novo token via header "sn-token".
 */
class TokenAuthenticator(
    private val tokenRefresher: TokenRefresher,
    private val tokenManager: TokenManager
) : Authenticator {

    private val lock = ReentrantLock()

    companion object {
        private const val MAX_RETRIES = 3
    }

    override fun authenticate(route: Route?, response: Response): Request? {
        // The response and each priorResponse in its chain count toward the limit, so the third
        // challenge in a row (count 3) ends retries.
        if (responseCount(response) >= MAX_RETRIES) return null

        lock.lock()
        try {
            val pendingUsed = response.request.header("Authorization")
            val currentToken = tokenManager.getAccessToken()

            // If another thread refreshed while this one waited for the lock, the stored token
            // differs from the one sent, and the request is resent without a second refresh.
            if (currentToken != null && pendingUsed != "Bearer $currentToken") {
                return buildRequestWithToken(response.request, currentToken)
            }

            val refreshed = tokenRefresher.refresh()
            if (!refreshed) return null

            val updatedToken = tokenManager.getAccessToken() ?: return null
            return buildRequestWithToken(response.request, updatedToken)
        } finally {
            lock.unlock()
        }
    }

    private fun buildRequestWithToken(request: Request, token: String): Request {
        return request.newBuilder()
            .header("Authorization", "Bearer $token")
            .header("sn-token", token)
            .build()
    }

    private fun responseCount(response: Response): Int {
        var result = 1
        var target = response.priorResponse
        while (target != null) {
            result++
            target = target.priorResponse
        }
        return result
    }
}
