package br.gov.sp.detran.consultas.notificacoes

import android.app.Application
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.PackageInfo
import android.content.pm.Signature
import android.os.Looper
import android.net.Uri
import androidx.compose.ui.test.junit4.AndroidComposeTestRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onRoot
import androidx.compose.ui.test.printToString
import androidx.lifecycle.ViewModelProvider
import androidx.test.core.app.ApplicationProvider
import br.gov.sp.detran.consultas.BaseUrl
import br.gov.sp.detran.consultas.MainActivity
import br.gov.sp.detran.consultas.dao.LoginDao
import br.gov.sp.detran.consultas.ui.model.login.Login
import br.gov.sp.detran.consultas.ui.model.login.Usuario
import br.gov.sp.detran.consultas.ui.screens.NotificacaoViewModelFactory
import br.gov.sp.detran.consultas.ui.viewmodels.NotificacaoViewModel
import br.gov.sp.detran.standin.Registros
import java.net.HttpURLConnection
import java.net.URL
import java.net.URLEncoder
import net.openid.appauth.AuthState
import net.openid.appauth.AuthorizationManagementActivity
import net.openid.appauth.AuthorizationServiceConfiguration
import net.openid.appauth.GrantTypeValues
import net.openid.appauth.TokenRequest
import net.openid.appauth.TokenResponse
import org.json.JSONObject
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

/**
 * Test support for the notifications and reconv: a logged-in start at home, waiting for the screen,
 * the browser of an AppAuth request (as the integrator's Entrada plays it), and what the bottom
 * bar's badge reads. PROVISIONAL: until Entrada.entrar (login through the app) reaches home, the
 * start takes the session a login through the stand-in's sign-in leaves; then entrarAteHome becomes
 * Entrada.entrar + Entrada.ateHome and the copies below go.
 */
object Caixa {
    const val MARIA = "12345678909"
    const val JOAO = "98765432100"

    fun entrarAteHome(rule: AndroidComposeTestRule<*, MainActivity>, cpf: String) {
        sessao(cpf)
        instalarNavegador()
        rule.mainClock.advanceTimeBy(4_000)
        ver(rule, "PONTOS NA CNH")
    }

    /** Robolectric's device has no browser; AppAuth looks for one (http and https, browsable). */
    fun instalarNavegador() {
        val pm = shadowOf(ApplicationProvider.getApplicationContext<Context>().packageManager)
        val navegador = ComponentName("org.exemplo.navegador", "org.exemplo.navegador.Navegador")
        pm.installPackage(PackageInfo().apply {
            packageName = navegador.packageName
            @Suppress("DEPRECATION")
            signatures = arrayOf(Signature("00"))
        })
        pm.addActivityIfNotPresent(navegador)
        pm.addIntentFilterForActivity(navegador, IntentFilter(Intent.ACTION_VIEW).apply {
            addCategory(Intent.CATEGORY_BROWSABLE); addCategory(Intent.CATEGORY_DEFAULT)
            addDataScheme("http"); addDataScheme("https")
        })
    }

    /** Runs the main looper and gives background work time until [condicao] holds. */
    fun esperar(rule: AndroidComposeTestRule<*, *>, segundos: Int = 15, condicao: () -> Boolean) {
        val fim = System.currentTimeMillis() + segundos * 1000L
        while (true) {
            shadowOf(Looper.getMainLooper()).idle()
            rule.waitForIdle()
            if (condicao()) return
            check(System.currentTimeMillis() < fim) { "esperou ${segundos}s em vão" }
            Thread.sleep(50)
        }
    }

    fun temTexto(rule: AndroidComposeTestRule<*, *>, texto: String) =
        rule.onAllNodesWithText(texto, substring = true).fetchSemanticsNodes().isNotEmpty()

    /**
     * The browser's part of an AppAuth request: AuthorizationManagementActivity opens the authorize
     * URL; the user signs in as [cpf] on the stand-in; the redirect goes back to AppAuth, whose
     * result is returned.
     */
    fun navegar(pedido: Intent, cpf: String): Pair<Int, Intent?> {
        val gestor = Robolectric.buildActivity(AuthorizationManagementActivity::class.java, pedido).setup()
        val aberto = shadowOf(gestor.get()).nextStartedActivity
        gestor.pause()
        val conexao = URL("${aberto.data}&cpf=$cpf").openConnection() as HttpURLConnection
        conexao.instanceFollowRedirects = false
        val volta = Uri.parse(conexao.getHeaderField("Location"))
        gestor.newIntent(AuthorizationManagementActivity.createResponseHandlingIntent(gestor.get(), volta))
        gestor.resume()
        return shadowOf(gestor.get()).resultCode to shadowOf(gestor.get()).resultIntent
    }

    /** Waits for [texto] on screen; on a timeout prints what the screen shows. */
    fun ver(rule: AndroidComposeTestRule<*, MainActivity>, texto: String, segundos: Int = 15) {
        try {
            esperar(rule, segundos) { temTexto(rule, texto) }
        } catch (e: IllegalStateException) {
            println("TELA: " + rule.onRoot().printToString())
            println("CHAMADAS: " + br.gov.sp.detran.standin.StandInServer.chamadas)
            throw AssertionError("\"$texto\" não apareceu", e)
        }
    }

    private fun sessao(cpf: String) {
        val app = ApplicationProvider.getApplicationContext<Application>()
        val base = "${System.getProperty("detran.standin")}/idp.sp.gov.br/auth/realms/idpsp/protocol/openid-connect"
        val volta = BaseUrl.REDIRECT_LOGIN.toString()
        val a = URL("$base/auth?client_id=${BaseUrl.CLIENT_ID}&response_type=code&cpf=$cpf&redirect_uri=" +
            URLEncoder.encode(volta, "UTF-8")).openConnection() as HttpURLConnection
        a.instanceFollowRedirects = false
        val codigo = Uri.parse(a.getHeaderField("Location")).getQueryParameter("code")!!
        val t = URL("$base/token").openConnection() as HttpURLConnection
        t.requestMethod = "POST"; t.doOutput = true
        t.outputStream.use {
            it.write(("grant_type=authorization_code&code=$codigo&client_id=${BaseUrl.CLIENT_ID}&redirect_uri=" +
                URLEncoder.encode(volta, "UTF-8")).toByteArray())
        }
        val j = JSONObject(t.inputStream.readBytes().decodeToString())
        val config = AuthorizationServiceConfiguration(Uri.parse("$base/auth"), Uri.parse("$base/token"))
        val pedido = TokenRequest.Builder(config, BaseUrl.CLIENT_ID).setGrantType(GrantTypeValues.AUTHORIZATION_CODE)
            .setAuthorizationCode(codigo).setRedirectUri(BaseUrl.REDIRECT_LOGIN).build()
        val resposta = TokenResponse.Builder(pedido).setTokenType("Bearer").setAccessToken(j.getString("access_token"))
            .setIdToken(j.getString("id_token")).setRefreshToken(j.getString("refresh_token")).build()
        val c = Registros.cidadao(cpf)!!
        LoginDao(app).apply {
            authState = AuthState().apply { update(resposta, null) }
            accessToken = Login(j.getString("id_token"), j.getString("access_token"), j.getString("refresh_token"), codigo, null)
            user = Usuario(c.idCidadao, c.nome, c.primeiroNome, c.cpf, c.email, c.telefone)
        }
        app.getSharedPreferences("PrimeiroLogin", 0).edit().putBoolean("primeiroLogin", true).commit()
    }

    /** The activity's NotificacaoViewModel, the one MainActivity hands the bottom bar. */
    private fun viewModel(rule: AndroidComposeTestRule<*, MainActivity>) =
        ViewModelProvider(rule.activity, NotificacaoViewModelFactory(rule.activity)).get(NotificacaoViewModel::class.java)

    /** The unread count the app last read from the caixa postal. */
    fun badge(rule: AndroidComposeTestRule<*, MainActivity>): Int? =
        viewModel(rule).uiState.value.countNotificationsResponse?.data?.badge

    /** Whether the bottom bar shows the new-notifications dot. */
    fun temNovas(rule: AndroidComposeTestRule<*, MainActivity>): Boolean = viewModel(rule).temNotificacoesNovas.value
}
