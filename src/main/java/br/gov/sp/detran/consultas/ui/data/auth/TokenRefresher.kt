/*
 * Runs at most one refresh-token grant at a time: the first caller of refresh becomes the leader,
 * performs the AppAuth token request and publishes its result, while callers arriving meanwhile
 * wait on the leader's latch and read the same result. performRefresh turns AppAuth's callback
 * into a blocking call bounded by ten seconds and, on success, stores the updated AuthState and a
 * new Login through TokenManager.
 */
package br.gov.sp.detran.consultas.ui.data.auth

import android.content.Context
import br.gov.sp.detran.consultas.BaseUrl
import br.gov.sp.detran.consultas.ui.model.login.Login
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicBoolean
import net.openid.appauth.AuthorizationException
import net.openid.appauth.AuthorizationService
import net.openid.appauth.ClientSecretBasic
import net.openid.appauth.GrantTypeValues
import net.openid.appauth.TokenRequest
import net.openid.appauth.TokenResponse

/**
 * Coordenador central de refresh tokens com suporte a concorrência.
 * Usa mutex e CountDownLatch para evitar múltiplos refresh simultâneos.
 */
class TokenRefresher(
    private val context: Context,
    private val tokenManager: TokenManager
) {

    companion object {
        private const val REFRESH_TIMEOUT_MS = 10_000L
        private const val CLIENT_SECRET = ""
    }

    @Volatile
    private var refreshInProgress: CountDownLatch? = null

    @Volatile
    private var lastRefreshSucceeded = false

    @Volatile
    private var currentRefreshResult = AtomicBoolean(false)

    private val mutex = Any()

    fun refresh(): Boolean {
        val existingLatch: CountDownLatch?
        val existingResult: AtomicBoolean

        // The latch and result object are read and, for a new leader, replaced together under the
        // mutex, so each waiter holds the result object its leader will set.
        synchronized(mutex) {
            existingLatch = refreshInProgress
            existingResult = currentRefreshResult
            if (existingLatch == null) {
                refreshInProgress = CountDownLatch(1)
                currentRefreshResult = AtomicBoolean(false)
                lastRefreshSucceeded = false
            }
        }

        if (existingLatch != null) {
            // If the wait times out, this returns the result of the awaited refresh, which stays
            // false while the refresh is still running.
            existingLatch.await(REFRESH_TIMEOUT_MS, TimeUnit.MILLISECONDS)
            return existingResult.get()
        }

        val success: Boolean = performRefresh()

        // Publishing and clearing under the mutex means a caller arriving after this block starts
        // a fresh refresh instead of reusing this result.
        synchronized(mutex) {
            lastRefreshSucceeded = success
            currentRefreshResult.set(success)
            refreshInProgress?.countDown()
            refreshInProgress = null
        }

        return success
    }

    private fun performRefresh(): Boolean {
        // A missing refresh token, AuthState or service configuration, or an unauthorized state,
        // fails the refresh without any network call.
        val refreshToken = tokenManager.getRefreshToken() ?: return false
        val authState = tokenManager.getAuthState() ?: return false
        if (!authState.isAuthorized) return false

        val serviceConfig = authState.authorizationServiceConfiguration ?: return false
        val service = AuthorizationService(context)

        val request = TokenRequest.Builder(serviceConfig, BaseUrl.CLIENT_ID)
            .setGrantType(GrantTypeValues.REFRESH_TOKEN)
            .setRefreshToken(refreshToken)
            .build()

        val latch = CountDownLatch(1)
        val resultSuccess = AtomicBoolean(false)

        // Both branches send the same token request and differ only in whether client credentials
        // are passed through ClientSecretBasic.
        val performCall: ((TokenResponse?, AuthorizationException?) -> Unit) -> Unit =
            if (CLIENT_SECRET.isNotBlank()) {
                { cb -> service.performTokenRequest(request, ClientSecretBasic(CLIENT_SECRET)) { r, e -> cb(r, e) } }
            } else {
                { cb -> service.performTokenRequest(request) { r, e -> cb(r, e) } }
            }
        performCall { response, exception ->
            if (response != null && exception == null) {
                authState.update(response, exception)
                tokenManager.saveAuthState(authState)

                // A token response may omit a new refresh token; the previous one is kept in that
                // case.
                val login = Login(
                    response.idToken,
                    response.accessToken,
                    response.refreshToken ?: refreshToken,
                    null,
                    null
                )
                tokenManager.saveToken(login)
                resultSuccess.set(true)
            }
            latch.countDown()
        }

        // If the wait times out, resultSuccess is still false and the refresh counts as failed;
        // the service is disposed in either case.
        latch.await(REFRESH_TIMEOUT_MS, TimeUnit.MILLISECONDS)
        service.dispose()

        return resultSuccess.get()
    }

}
