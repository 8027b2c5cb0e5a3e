package br.gov.sp.detran.consultas.home

import android.app.Application
import android.content.Context
import android.net.Uri
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.SemanticsNodeInteraction
import androidx.compose.ui.test.junit4.AndroidComposeTestRule
import androidx.test.core.app.ApplicationProvider
import br.gov.sp.detran.consultas.BaseUrl
import br.gov.sp.detran.consultas.dao.LoginDao
import br.gov.sp.detran.consultas.ui.model.login.Login
import br.gov.sp.detran.consultas.ui.model.login.Usuario
import br.gov.sp.detran.standin.Login as SignIn
import br.gov.sp.detran.standin.Registros
import java.net.HttpURLConnection
import java.net.URL
import java.net.URLEncoder
import net.openid.appauth.AuthState
import net.openid.appauth.AuthorizationServiceConfiguration
import net.openid.appauth.TokenRequest
import net.openid.appauth.TokenResponse

/**
 * A session left by an earlier sign-in on the stand-in, as the app keeps it (LoginDao): the citizen
 * signed in (authorize and token on the stand-in's sign-in), SucessoLogin stored the user and the
 * onboarding was seen. The splash then opens home. Call it before the splash's 3 s pass.
 */
object Sessao {
    fun abrir(cpf: String) {
        val app = ApplicationProvider.getApplicationContext<Application>()
        val emissor = SignIn.emissor()
        val redirect = BaseUrl.REDIRECT_LOGIN.toString()
        val autorizar = URL("$emissor/protocol/openid-connect/auth?response_type=code&client_id=${enc(BaseUrl.CLIENT_ID)}" +
            "&redirect_uri=${enc(redirect)}&scope=openid%20offline_access&cpf=$cpf").openConnection() as HttpURLConnection
        autorizar.instanceFollowRedirects = false
        val codigo = Uri.parse(autorizar.getHeaderField("Location")).getQueryParameter("code")!!

        val config = AuthorizationServiceConfiguration(
            Uri.parse("$emissor/protocol/openid-connect/auth"), Uri.parse("$emissor/protocol/openid-connect/token"))
        val pedido = TokenRequest.Builder(config, BaseUrl.CLIENT_ID)
            .setAuthorizationCode(codigo).setRedirectUri(BaseUrl.REDIRECT_LOGIN).build()
        val token = URL("$emissor/protocol/openid-connect/token").openConnection() as HttpURLConnection
        token.requestMethod = "POST"
        token.doOutput = true
        token.outputStream.use {
            it.write("grant_type=authorization_code&code=$codigo&redirect_uri=${enc(redirect)}&client_id=${enc(BaseUrl.CLIENT_ID)}".toByteArray())
        }
        val resposta = TokenResponse.Builder(pedido).fromResponseJsonString(token.inputStream.readBytes().toString(Charsets.UTF_8)).build()

        val dao = LoginDao(app)
        dao.setAuthState(AuthState(config).apply { update(resposta, null) })
        dao.setAccessToken(Login(resposta.idToken, resposta.accessToken, resposta.refreshToken, codigo, null))
        val c = Registros.cidadao(cpf)!!
        dao.user = Usuario(c.idCidadao, c.nome, c.primeiroNome, c.cpf, c.email, c.telefone)
        app.getSharedPreferences("PrimeiroLogin", Context.MODE_PRIVATE).edit().putBoolean("primeiroLogin", true).commit()
    }

    /**
     * The bottom bar's item at [indice] (0 home, 1 servicos, 2 notificacoes): its icons' descriptions
     * are cleared by NavigationBarItem, so it is found as the tab at that place, left to right; the
     * closed drawer's tabs lie left of the screen.
     */
    fun barra(rule: AndroidComposeTestRule<*, *>, indice: Int): SemanticsNodeInteraction {
        val abas = rule.onAllNodes(SemanticsMatcher.expectValue(SemanticsProperties.Role, Role.Tab))
            .fetchSemanticsNodes().filter { it.boundsInRoot.left >= 0f }.sortedBy { it.boundsInRoot.left }
        val id = abas[indice].id
        return rule.onNode(SemanticsMatcher("node $id") { it.id == id })
    }

    private fun enc(s: String) = URLEncoder.encode(s, "UTF-8")
}
