/*
 * Drives the OAuth/OpenID Connect login through the AppAuth library and keeps the UI informed
 * through state flows. startAuthorization discovers the issuer configuration and hands a browser
 * Intent to the screen through a one-shot channel. The screen passes the redirect Intent back to
 * handleAuthResponse, which saves the authorization response and exchanges the code for tokens.
 * Tokens and the AuthState are persisted through LoginDao, and refreshAccessToken later renews
 * them from that stored refresh token. Loading, error, re-authentication and logout flags are
 * shared across these paths, and decideNavigation picks the post-login screen from biometric
 * availability and a first-login preference.
 */
package br.gov.sp.detran.consultas.ui.viewmodels

import android.app.Application
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.net.Uri

import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.viewModelScope

import br.gov.sp.detran.consultas.BaseUrl
import br.gov.sp.detran.consultas.dao.LoginDao
import br.gov.sp.detran.consultas.ui.model.login.Login
import br.gov.sp.detran.consultas.ui.screens.login.checkBiometricAvailability

import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.launch

import net.openid.appauth.AuthState
import net.openid.appauth.AuthorizationException
import net.openid.appauth.AuthorizationRequest
import net.openid.appauth.AuthorizationResponse
import net.openid.appauth.AuthorizationService
import net.openid.appauth.AuthorizationServiceConfiguration
import net.openid.appauth.ClientSecretBasic
import net.openid.appauth.ResponseTypeValues
import net.openid.appauth.TokenRequest

class LoginViewModel(application: Application) : AndroidViewModel(application) {

    val context: Context = getApplication<Application>().applicationContext
    val loginDao = LoginDao(application)
    /**
     * Loaded once at construction. handleAuthResponse creates a fresh AuthState here when none was
     * stored, while the token paths read the persisted copy from loginDao instead of this field.
     */
    var authState: AuthState? = LoginDao(application).getAuthState()

    /**
     * True while a discovery or token request is in flight. Every path that sets it to true clears
     * it again in both its success and error callbacks.
     */
    private val _isLoading = MutableStateFlow(false)
    val isLoading: StateFlow<Boolean> = _isLoading

    // --- Estado reativo de logout ---
    private val loggedOutState = mutableStateOf(false)
    /**
     * Backed by Compose state rather than a flow, so composables that call this during composition
     * recompose when markLoggedOut or markLoggedIn changes it.
     */
    fun isLoggedOut(): Boolean = loggedOutState.value

    private fun setLoggedOut(value: Boolean) {
        loggedOutState.value = value
    }

    /**
     * This class only ever sets it to true, from the refresh failure paths, to tell the UI the
     * user must log in again.
     */
    val _shouldReauthenticate = MutableStateFlow(false)
    val shouldReauthenticate: StateFlow<Boolean> = _shouldReauthenticate

    val _errorMessage = MutableStateFlow<String?>(null)
    val errorMessage: StateFlow<String?> = _errorMessage

    /**
     * Built with the application context, so it is not tied to any single Activity. It is released
     * in onCleared and must not be used after that.
     */
    val authService: AuthorizationService = AuthorizationService(context)

    override fun onCleared() {
        authService.dispose()
        super.onCleared()
    }

    private val _showSucessoLogin = MutableStateFlow(false)
    val showSucessoLogin = _showSucessoLogin.asStateFlow()

    /**
     * Buffered, so an Intent sent before the screen starts collecting is held rather than dropped.
     * receiveAsFlow delivers each Intent to only one collector, so the browser is launched once.
     */
    private val _authIntentEvent = Channel<Intent>(Channel.BUFFERED)
    val authIntentEvent = _authIntentEvent.receiveAsFlow()

    /**
     * Nullable state holding the latest decision. clearNavigation resets it to null once the
     * screen has acted on it, so the same event is not handled twice.
     */
    private val _navigationEvent = MutableStateFlow<NavigationEvent?>(null)
    val navigationEvent = _navigationEvent.asStateFlow()

    /**
     * Private preference file for the first-login flag. decideNavigation reads the preferences
     * passed to it, not this field.
     */
    private val prefs = context.getSharedPreferences("PrimeiroLogin", Context.MODE_PRIVATE)
    fun setShowSucessoLogin(value: Boolean) {
        _showSucessoLogin.value = value
    }
    /**
     * Logging out raises the success flag and logging in lowers both, so these two methods always
     * move the two flags together.
     */
    fun markLoggedOut() {
        setLoggedOut(true)
        setShowSucessoLogin(true)
    }

    fun markLoggedIn() {
        setLoggedOut(false)
        setShowSucessoLogin(false)
    }



    private val prefsBiometria = context.getSharedPreferences("Biometria", Context.MODE_PRIVATE)

    fun startAuthorization() {
        _isLoading.value = true

        val issuerUri = Uri.parse(BaseUrl.LOGIN)
        val clientId = BaseUrl.CLIENT_ID
        val redirectUri = BaseUrl.REDIRECT_LOGIN
        val scopes = BaseUrl.SCOPE

        // Endpoint discovery runs asynchronously, and the rest of the flow lives in this callback.
        // On failure the message carries the exception text and loading is cleared.
        AuthorizationServiceConfiguration.fetchFromIssuer(issuerUri) { serviceConfiguration, ex ->
            if (ex != null) {
                _errorMessage.value = "Erro ao obter a configuração de autenticação: ${ex.message}"
                _isLoading.value = false
            } else {
                // Builds an authorization-code request. Scopes are joined with spaces, so a list
                // such as ["openid", "profile"] becomes "openid profile".
                val authRequest = AuthorizationRequest.Builder(
                    serviceConfiguration!!,
                    clientId,
                    ResponseTypeValues.CODE,
                    redirectUri
                ).setAdditionalParameters(
                    mapOf("prefersEphemeralSession" to "false")
                ).setScope(scopes.joinToString(" ")).build()

                // Obter o Intent e emitir o evento
                try {
                    val authIntent = authService.getAuthorizationRequestIntent(authRequest)
                    _isLoading.value = false
                    // The send is launched in viewModelScope because the discovery callback is not
                    // a coroutine. Loading is cleared first, so the spinner stops before the
                    // browser opens.
                    viewModelScope.launch {
                        _authIntentEvent.send(authIntent) // Envia o evento com o Intent
                    }
                } catch (e: ActivityNotFoundException) {
                    // Reached when no activity can handle the authorization Intent. The user sees
                    // the message and loading stops.
                    _isLoading.value = false
                    _errorMessage.value = "Não foi possível abrir o navegador para login. Verifique se há um navegador instalado e habilitado no dispositivo."
                }
            }
        }
    }

    /**
     * The intent must not be null, because it is force-unwrapped. An error in the intent or a
     * missing response ends the flow through onFailure before any state is touched.
     */
    fun handleAuthResponse(intent: Intent?, onSuccess: () -> Unit, onFailure: () -> Unit) {
        getApplication<Application>().applicationContext
        val resp = AuthorizationResponse.fromIntent(intent!!)
        val ex = AuthorizationException.fromIntent(intent)

        if (ex != null || resp == null) {
            _errorMessage.value = "Erro ao logar, tente novamente!"
            _isLoading.value = false
            onFailure()
            return
        }

        // Garantir que authState não seja null
        if (authState == null) {
            authState = AuthState()
        }
        // The authorization response is recorded and persisted before the exchange, because
        // startTokenExchange reads the AuthState back from loginDao rather than from this field.
        authState!!.update(resp, ex)
        loginDao.setAuthState(authState)




        startTokenExchange(resp, onSuccess, onFailure)
    }

    private fun startTokenExchange(
        resp: AuthorizationResponse,
        onSuccess: () -> Unit,
        onFailure: () -> Unit
    ) {
        // The refresh-token expiry is set to three days after the exchange: 3 × 24 × 3600 × 1000 =
        // 259,200,000 ms added to the current time.
        val threeDaysFromNow = System.currentTimeMillis() + 259_200_000
        val clientSecret = ""

        if (clientSecret.isNullOrBlank()) {
            // The exchange request carries the code and verifier from the authorization response.
            // On success the stored AuthState is updated with the token response and saved, and
            // then the tokens are saved as a Login record.
            authService.performTokenRequest(resp.createTokenExchangeRequest()) { tokenResponse, ex ->
                if (tokenResponse != null) {
                    var authState = loginDao.getAuthState() ?: AuthState()
                    authState.update(tokenResponse, ex)
                    loginDao.setAuthState(authState)

                    val login = Login(
                        id_token = tokenResponse.idToken,
                        access_token = tokenResponse.accessToken,
                        refresh_token = tokenResponse.refreshToken,
                        authorizationCode = tokenResponse.request.authorizationCode,
                        codeVerifier = tokenResponse.request.codeVerifier,
                        expiration_refresh_token = threeDaysFromNow
                    )

                    // Saved before onSuccess, so whatever runs next can read the new tokens from
                    // loginDao.
                    loginDao.setAccessToken(login)

                    _isLoading.value = false
                    onSuccess()
                } else {
                    // A null token response counts as failure whatever the exception is, and the
                    // user gets a fixed message rather than the exception text.
                    _errorMessage.value = "Erro ao trocar o token, tente novamente!"
                    _isLoading.value = false
                    onFailure()
                }
            }
        } else {
            val clientAuth = ClientSecretBasic(clientSecret)
            authService.performTokenRequest(resp.createTokenExchangeRequest(), clientAuth) { tokenResponse, ex ->
                if (tokenResponse != null) {
                    var authState = loginDao.getAuthState() ?: AuthState()
                    authState.update(tokenResponse, ex)
                    loginDao.setAuthState(authState)

                    val login = Login(
                        id_token = tokenResponse.idToken,
                        access_token = tokenResponse.accessToken,
                        refresh_token = tokenResponse.refreshToken,
                        authorizationCode = tokenResponse.request.authorizationCode,
                        codeVerifier = tokenResponse.request.codeVerifier,
                        expiration_refresh_token = threeDaysFromNow
                    )

                    loginDao.setAccessToken(login)
                    _isLoading.value = false
                    onSuccess()
                } else {
                    _errorMessage.value = "Erro ao trocar o token, tente novamente!"
                    _isLoading.value = false
                    onFailure()
                }
            }
        }
    }

    /**
     * The default origin and no-op callbacks let callers start a refresh without handling its
     * result.
     */
    fun refreshAccessToken(
        origem: OrigemChamada = OrigemChamada.NORMAL,
        onSuccess: () -> Unit = {},
        onFailure: () -> Unit = {}
    ) {
        // These two origins skip the refresh entirely and report failure at once, leaving the
        // loading, error and re-authentication flags untouched.
        if (origem == OrigemChamada.TDV || origem == OrigemChamada.LICENCIAMENTO) {
            onFailure() // Não faz nada para essas origens
            return
        }

        // Verifica se expirou
        if (isRefreshTokenExpired()) {
            // This branch fires when the stored refresh token is missing or blank, or when the
            // AuthState is absent or unauthorized.
            _shouldReauthenticate.value = true
            _errorMessage.value = "Sessão expirada. Faça login novamente."
            onFailure()
            return
        }

        val currentAuthState = loginDao.getAuthState()
        val refresh = loginDao.getAccessToken()?.refresh_token

        // Repeats the presence checks on these local copies, which lets the values below be used
        // as non-null.
        if (currentAuthState == null || refresh == null || !currentAuthState.isAuthorized) {
            _shouldReauthenticate.value = true
            _errorMessage.value = "Sessão expirada. Faça login novamente."
            onFailure()
            return
        }

        _isLoading.value = true

        // The configuration saved during login is reused, so no discovery round trip is needed. An
        // AuthState without a configuration throws here.
        val config = currentAuthState.authorizationServiceConfiguration!!
        val clientId = BaseUrl.CLIENT_ID

        // A refresh-token grant using the same client id and scopes as the login, with a fixed
        // redirect URI.
        val tokenRequest = TokenRequest.Builder(config, clientId)
            .setGrantType("refresh_token")
            .setRefreshToken(refresh)
            .setRedirectUri(Uri.parse("detran.sp://localhost/login-callback"))
            .setScope(BaseUrl.SCOPE.joinToString(" "))
            .build()

        val clientSecret = ""

        if (clientSecret.isNullOrBlank()) {
            authService.performTokenRequest(tokenRequest) { tokenResponse, ex ->
                if (ex == null && tokenResponse != null) {
                    currentAuthState.update(tokenResponse, ex)
                    loginDao.setAuthState(currentAuthState)

                    // mantém o refresh antigo se o servidor não devolver novo
                    val login = Login(
                        id_token = tokenResponse.idToken,
                        access_token = tokenResponse.accessToken,
                        refresh_token = tokenResponse.refreshToken ?: refresh,
                        authorizationCode = loginDao.getAccessToken()?.authorizationCode,
                        codeVerifier = loginDao.getAccessToken()?.codeVerifier
                    )
                    // The previous authorization code and verifier are read above before this
                    // write replaces the record, so they carry over. No refresh expiry is passed,
                    // unlike in the login exchange.
                    loginDao.setAccessToken(login)

                    _isLoading.value = false
                    onSuccess()
                } else {
                    // Any failure here also requests re-authentication. The message includes the
                    // exception text, which shows as null when only the response is missing.
                    _errorMessage.value = "Erro ao atualizar o token: ${ex?.localizedMessage}"
                    _shouldReauthenticate.value = true
                    _isLoading.value = false
                    onFailure()
                }
            }
        } else {
            val clientAuth = ClientSecretBasic(clientSecret)
            authService.performTokenRequest(tokenRequest, clientAuth) { tokenResponse, ex ->
                if (ex == null && tokenResponse != null) {
                    currentAuthState.update(tokenResponse, ex)
                    loginDao.setAuthState(currentAuthState)

                    val login = Login(
                        id_token = tokenResponse.idToken,
                        access_token = tokenResponse.accessToken,
                        refresh_token = tokenResponse.refreshToken ?: refresh,
                        authorizationCode = loginDao.getAccessToken()?.authorizationCode,
                        codeVerifier = loginDao.getAccessToken()?.codeVerifier
                    )
                    loginDao.setAccessToken(login)

                    _isLoading.value = false
                    onSuccess()
                } else {
                    _errorMessage.value = "Erro ao atualizar o token: ${ex?.localizedMessage}"
                    _shouldReauthenticate.value = true
                    _isLoading.value = false
                    onFailure()
                }
            }
        }
    }

    /**
     * Reads the SharedPreferences passed in by the caller rather than the class fields of the same
     * names.
     */
    fun decideNavigation(
        context: Context,
        prefs: SharedPreferences,
        prefsBiometria: SharedPreferences
    ) {
        val biometriaDisponivel = checkBiometricAvailability(context)
        val biometriaAtivada = prefsBiometria.getBoolean("ativarBiometria", false)
        val primeiroLogin = prefs.getBoolean("primeiroLogin", false)

        // Order matters here: biometric availability wins over the first-login flag. Without
        // biometrics, a first run finds the flag false, stores true and goes to onboarding; the
        // next run finds true and goes home.
        _navigationEvent.value = when {
            biometriaDisponivel -> NavigationEvent.NavigateToBiometria
            primeiroLogin -> NavigationEvent.NavigateToHome
            else -> {
                prefs.edit().putBoolean("primeiroLogin", true).apply()
                NavigationEvent.NavigateToOnboarding
            }
        }
    }

    fun clearNavigation() {
        _navigationEvent.value = null
    }
    /**
     * No time is compared. It returns true when the stored refresh token is null or blank, when no
     * AuthState is stored, or when that AuthState is not authorized.
     */
    fun isRefreshTokenExpired(): Boolean {
        val refreshToken = loginDao.getAccessToken()?.refresh_token
        val authState = loginDao.getAuthState()
        return refreshToken.isNullOrBlank() || authState == null || !authState.isAuthorized
    }

    /**
     * Destinations posted through navigationEvent. They are objects, so they carry no data and
     * compare by identity.
     */
    sealed class NavigationEvent {
        object NavigateToBiometria : NavigationEvent()
        object NavigateToHome : NavigationEvent()
        object NavigateToOnboarding : NavigationEvent()
    }
}
