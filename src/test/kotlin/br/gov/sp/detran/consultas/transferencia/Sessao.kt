package br.gov.sp.detran.consultas.transferencia

import android.app.Application
import android.net.Uri
import androidx.test.core.app.ApplicationProvider
import br.gov.sp.detran.consultas.BaseUrl
import br.gov.sp.detran.consultas.dao.LoginDao
import br.gov.sp.detran.consultas.ui.model.login.Login
import br.gov.sp.detran.consultas.ui.model.login.Usuario
import com.nimbusds.jose.JWSObject
import java.net.HttpURLConnection
import java.net.URL
import java.net.URLEncoder
import net.openid.appauth.AuthState
import net.openid.appauth.AuthorizationRequest
import net.openid.appauth.AuthorizationResponse
import net.openid.appauth.AuthorizationServiceConfiguration
import net.openid.appauth.TokenResponse
import org.json.JSONObject

/**
 * A citizen who signed in on the stand-in's sign-in earlier and opens the app again: the code flow
 * is played against the stand-in (authorize for [cpf], token exchange with PKCE) and the session is
 * kept as the app keeps it after its own sign-in (LoginDao: auth state, tokens, user; the first
 * sign-in's onboarding seen). The splash then opens home. It stands in for Entrada.entrar until
 * the sign-in through the login screen lands on main.
 */
object Sessao {
    fun guardar(cpf: String) {
        val app = ApplicationProvider.getApplicationContext<Application>()
        val base = "${BaseUrl.LOGIN}/protocol/openid-connect"
        val config = AuthorizationServiceConfiguration(Uri.parse("$base/auth"), Uri.parse("$base/token"))
        val pedido = AuthorizationRequest.Builder(config, BaseUrl.CLIENT_ID, "code", BaseUrl.REDIRECT_LOGIN)
            .setScope(BaseUrl.SCOPE.joinToString(" ")).build()
        val autorizar = URL(pedido.toUri().buildUpon().appendQueryParameter("cpf", cpf).build().toString())
            .openConnection() as HttpURLConnection
        autorizar.instanceFollowRedirects = false
        val resposta = AuthorizationResponse.Builder(pedido).fromUri(Uri.parse(autorizar.getHeaderField("Location"))).build()
        val troca = resposta.createTokenExchangeRequest()
        val form = troca.requestParameters.entries.joinToString("&") { (k, v) ->
            "${URLEncoder.encode(k, "UTF-8")}=${URLEncoder.encode(v, "UTF-8")}"
        } + "&client_id=${URLEncoder.encode(troca.clientId, "UTF-8")}"
        val token = URL(base + "/token").openConnection() as HttpURLConnection
        token.requestMethod = "POST"
        token.doOutput = true
        token.setRequestProperty("Content-Type", "application/x-www-form-urlencoded")
        token.outputStream.use { it.write(form.toByteArray()) }
        val json = JSONObject(token.inputStream.readBytes().toString(Charsets.UTF_8))
        val tokens = TokenResponse.Builder(troca).fromResponseJson(json).build()

        val dao = LoginDao(app)
        dao.authState = AuthState(resposta, tokens, null)
        dao.accessToken = Login(tokens.idToken, tokens.accessToken, tokens.refreshToken,
            troca.authorizationCode, troca.codeVerifier, tokens.tokenType,
            expiration_refresh_token = System.currentTimeMillis() + 259_200_000)
        val claims = JWSObject.parse(tokens.accessToken).payload.toJSONObject()
        dao.user = Usuario(claims["id_cidadao"] as String, claims["name"] as String, claims["given_name"] as String,
            claims["preferred_username"] as String, claims["email"] as String, claims["phone_number"] as String)
        app.getSharedPreferences("PrimeiroLogin", 0).edit().putBoolean("primeiroLogin", true).commit()
    }
}
