/*
 * Wraps LoginDao so the interceptors, the authenticator and the refresher share the same persisted
 * login tokens and AppAuth AuthState. Access and refresh tokens come from one stored Login object,
 * fetched through the DAO on every call, and clear drops both it and the AuthState.
 */
package br.gov.sp.detran.consultas.ui.data.auth

import android.app.Application
import android.content.Context
import br.gov.sp.detran.consultas.dao.LoginDao
import br.gov.sp.detran.consultas.ui.model.login.Login
import net.openid.appauth.AuthState

/**
 * Gerenciador unificado de tokens — persiste via LoginDao e fornece acesso rápido para interceptors/authenticator.
 */
class TokenManager(private val context: Context) {

    private val loginDao = LoginDao(context.applicationContext as Application)

    fun getAccessToken(): String? = loginDao.getAccessToken()?.access_token

    fun getRefreshToken(): String? = loginDao.getAccessToken()?.refresh_token

    fun saveToken(login: Login) {
        loginDao.setAccessToken(login)
    }

    fun getAuthState(): AuthState? = loginDao.getAuthState()

    fun saveAuthState(authState: AuthState) {
        loginDao.setAuthState(authState)
    }

    fun isSessionValid(): Boolean = loginDao.sessionIsValid()

    fun clear() {
        loginDao.setAccessToken(null)
        loginDao.setAuthState(null)
    }

    /**
     * The biometric flag lives in separate SharedPreferences, not in LoginDao, and reads as false
     * when never set.
     */
    fun isBiometricSessionEnabled(): Boolean {
        val prefs = context.getSharedPreferences("Biometria", Context.MODE_PRIVATE)
        return prefs.getBoolean("ativarBiometria", false)
    }
}
