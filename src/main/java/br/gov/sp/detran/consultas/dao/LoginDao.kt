/*
 * Persists the signed-in user, the AppAuth state and the token set in the private LOGIN_DAO
 * SharedPreferences, so every LoginDao instance sees the same data. Each getter rebuilds its
 * object from preferences on every access, and each setter writes with apply, which later reads in
 * the process see at once. Setting a token also stores its expiry from the JWT and, only when none
 * exists, a session deadline from RemoteConfigManager. clearSession nulls all three properties,
 * which removes the tokens, both expiries, the user fields and the auth state.
 */
package br.gov.sp.detran.consultas.dao

import android.app.Application
import android.content.Context
import android.content.SharedPreferences

import br.gov.sp.detran.consultas.ui.model.login.Login
import br.gov.sp.detran.consultas.ui.model.login.Usuario
import br.gov.sp.detran.consultas.utils.RemoteConfigManager

import com.nimbusds.jose.JWSObject

import java.util.Date

import net.openid.appauth.AuthState

class LoginDao(val application: Application) {
    private val prefs: SharedPreferences by lazy {
        application.getSharedPreferences(
            "LOGIN_DAO",
            Context.MODE_PRIVATE
        )
    }

    /**
     * Returns "Bearer " followed by the access token, or an empty string when no token is stored;
     * the OkHttp interceptor sends this value as the Authorization header.
     */
    fun getToken(): String {
        return accessToken?.access_token?.let { "Bearer $it" } ?: ""
    }

    fun setToken(value: String) {

    }

    // The accessor forms its callers use (loginDao.getUser(), setAccessToken(...)).
    fun getUser(): Usuario? = user
    fun getAccessToken(): Login? = accessToken
    fun setAccessToken(value: Login?) { accessToken = value }
    fun getAuthState(): AuthState? = authState
    fun setAuthState(value: AuthState?) { authState = value }

    /**
     * Renaming the JVM getter avoids a platform signature clash with getUser(); the same reason
     * applies to authState and accessToken, whose setters are renamed too.
     */
    @get:JvmName("usuario")
    var user: Usuario?
        get() =
            prefs.getString("USR_ID", null)?.let {
                Usuario(
                    it,
                    prefs.getString("USR_NOME", "") ?: "",
                    prefs.getString("USR_PRIMEIRO_NOME", "") ?: "",
                    prefs.getString("USR_CPF", "") ?: "",
                    prefs.getString("USR_EMAIL", "") ?: "",
                    prefs.getString("USR_TELEFONE", "") ?: ""
                )
            }
        set(value) {
            // putString with a null value removes that key, so assigning null deletes the whole
            // user record.
            prefs.edit()
                .putString("USR_ID", value?.id_cidadao)
                .putString("USR_NOME", value?.name)
                .putString("USR_PRIMEIRO_NOME", value?.given_name)
                .putString("USR_CPF", value?.cpf)
                .putString("USR_EMAIL", value?.email)
                .putString("USR_TELEFONE", value?.phone_number)
                .apply()
        }

    @get:JvmName("authStateAtual") @set:JvmName("authStateAtual")
    var authState: AuthState?
        get() = prefs.getString("AUTH_STATE", null)?.let { AuthState.jsonDeserialize(it) }
        set(value) = prefs.edit().run {
            if (value == null)
                remove("AUTH_STATE")
            else
                putString("AUTH_STATE", value.jsonSerializeString())
            apply()
        }

    @get:JvmName("accessTokenAtual") @set:JvmName("accessTokenAtual")
    var accessToken: Login?
        get() = prefs.getString("ACCESS_TOKEN", null)
            ?.let { accessToken ->
                try {
                    Login(
                        prefs.getString("ID_TOKEN", null),
                        accessToken,
                        prefs.getString("REFRESH_TOKEN", null),
                        prefs.getString("AUTHORIZATION_CODE", null),
                        prefs.getString("CODE_VERIFIER", null),
                        prefs.getString("TYPE_TOKEN", null),
                        prefs.getLong("EXP", 0L)
                    )
                } catch (_: Exception) {
                    null
                }
            }
        set(value) = if (value == null) {
            prefs.edit()
                .remove("ID_TOKEN")
                .remove("ACCESS_TOKEN")
                .remove("REFRESH_TOKEN")
                .remove("AUTHORIZATION_CODE")
                .remove("CODE_VERIFIER")
                .remove("TYPE_TOKEN")
                .remove("EXP")
                .remove(SESSION_EXP)
                .apply()
        } else {
            // The JWT "exp" claim is in seconds; it is stored in milliseconds
            val exp = try {
                // The claim is in seconds and stored in milliseconds, so exp 1000 becomes 1000000.
                // A claim that is not a Long, or a token that cannot be parsed, gives 0, which
                // makes accessTokenIsValid return false.
                JWSObject.parse(value.access_token).payload.toJSONObject()["exp"]
                    ?.let { (it as? Long)?.times(1000) } ?: 0L
            } catch (e: Exception) {
                0L
            }
            prefs.edit().apply {
                putString("ID_TOKEN", value.id_token)
                    .putString("ACCESS_TOKEN", value.access_token)
                    .putString("REFRESH_TOKEN", value.refresh_token)
                    .putString("AUTHORIZATION_CODE", value.authorizationCode)
                    .putString("CODE_VERIFIER", value.codeVerifier)
                    .putString("TYPE_TOKEN", value.code)
                    .putLong("EXP", exp)
                // Written only when absent, so refreshed tokens keep the original session
                // deadline. With maxDuration 3600, the deadline is now plus 3600000 ms.
                if (!prefs.contains(SESSION_EXP)) putLong(
                    SESSION_EXP,
                    System.currentTimeMillis() + RemoteConfigManager.session.maxDuration * 1000L
                )
            }.apply()
        }

    /**
     * True only while the current time is before the stored EXP; no token, a null exp or an exp of
     * 0 gives false.
     */
    fun accessTokenIsValid(): Boolean {
        return accessToken?.let {
            it.exp?.let { exp ->
                Date().before(Date(exp))
            }
        } ?: false
    }

    fun sessionIsValid(): Boolean {
        // A value of 0 means no session was recorded, so the method returns false.
        val sessionExp = prefs.getLong(SESSION_EXP, 0L)
        return sessionExp > 0L && Date().before(Date(sessionExp))
    }

    fun tokenIsValid(): Boolean {
        return accessTokenIsValid()
    }

    fun clearSession() {
        accessToken = null
        user = null
        authState = null
    }

    companion object {
        private const val SESSION_EXP = "SESSION_EXP"
    }

}
