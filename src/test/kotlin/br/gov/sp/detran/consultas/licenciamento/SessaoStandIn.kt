package br.gov.sp.detran.consultas.licenciamento

import android.app.Application
import android.net.Uri
import androidx.test.core.app.ApplicationProvider
import br.gov.sp.detran.consultas.BaseUrl
import br.gov.sp.detran.consultas.dao.LoginDao
import br.gov.sp.detran.consultas.ui.model.login.Login
import br.gov.sp.detran.consultas.ui.model.login.Usuario
import br.gov.sp.detran.standin.Registros
import net.openid.appauth.AuthState
import net.openid.appauth.AuthorizationServiceConfiguration
import net.openid.appauth.TokenRequest
import net.openid.appauth.TokenResponse
import org.json.JSONObject
import org.junit.rules.ExternalResource
import java.net.HttpURLConnection
import java.net.URL
import java.net.URLEncoder

/**
 * Until the shared sign-in helper (Entrada.entrar) is on main: a citizen signed in on the stand-in's
 * sign-in before MainActivity starts. It asks the stand-in for a code and trades it for tokens, as the app's
 * sign-in does, and keeps them where the app keeps a session (LoginDao), so the splash opens home.
 */
class SessaoStandIn(private val cpf: String) : ExternalResource() {
    override fun before() {
        val app = ApplicationProvider.getApplicationContext<Application>()
        val volta = BaseUrl.REDIRECT_LOGIN.toString()
        val base = "${BaseUrl.LOGIN}/protocol/openid-connect"
        val autorizar = URL("$base/auth?response_type=code&client_id=${BaseUrl.CLIENT_ID}&cpf=$cpf&redirect_uri=" +
            URLEncoder.encode(volta, "UTF-8")).openConnection() as HttpURLConnection
        autorizar.instanceFollowRedirects = false
        val codigo = Uri.parse(autorizar.getHeaderField("Location")).getQueryParameter("code")!!
        val token = URL("$base/token").openConnection() as HttpURLConnection
        token.requestMethod = "POST"
        token.doOutput = true
        token.outputStream.use {
            it.write("grant_type=authorization_code&client_id=${BaseUrl.CLIENT_ID}&code=$codigo&redirect_uri=${URLEncoder.encode(volta, "UTF-8")}".toByteArray())
        }
        val json = JSONObject(token.inputStream.readBytes().toString(Charsets.UTF_8))

        val config = AuthorizationServiceConfiguration(Uri.parse("$base/auth"), Uri.parse("$base/token"))
        val pedido = TokenRequest.Builder(config, BaseUrl.CLIENT_ID).setGrantType("authorization_code")
            .setAuthorizationCode(codigo).setRedirectUri(BaseUrl.REDIRECT_LOGIN).build()
        val estado = AuthState(config).apply { update(TokenResponse.Builder(pedido).fromResponseJson(json).build(), null) }

        val dao = LoginDao(app)
        dao.authState = estado
        dao.accessToken = Login(json.getString("id_token"), json.getString("access_token"),
            json.getString("refresh_token"), codigo, null, "Bearer")
        val c = Registros.cidadao(cpf)!!
        dao.user = Usuario(c.idCidadao, c.nome, c.primeiroNome, c.cpf, c.email, c.telefone)
        app.getSharedPreferences("PrimeiroLogin", 0).edit().putBoolean("primeiroLogin", true).commit()
    }
}
