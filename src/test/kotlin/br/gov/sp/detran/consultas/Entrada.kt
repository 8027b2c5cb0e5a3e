package br.gov.sp.detran.consultas

import android.app.Activity
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.PackageInfo
import android.content.pm.Signature
import android.os.Looper
import androidx.activity.ComponentActivity
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.SemanticsNodeInteraction
import androidx.compose.ui.test.junit4.AndroidComposeTestRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.isRoot
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.printToString
import androidx.test.core.app.ApplicationProvider
import br.gov.sp.detran.standin.StandInServer
import java.net.HttpURLConnection
import java.net.URL
import net.openid.appauth.AuthorizationManagementActivity
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

/**
 * Test support: the browser that AppAuth opens, played against the stand-in's sign-in, and the
 * login as a user makes it (splash, login, "Entrar com gov.br", the browser, back to the app).
 */
object Entrada {
    const val MARIA = "12345678909"
    const val JOAO = "98765432100"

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

    /** Runs the main looper and gives background work (AppAuth, OkHttp) time until [condicao] holds. */
    fun esperar(rule: AndroidComposeTestRule<*, *>, segundos: Int = 15, condicao: () -> Boolean) {
        val fim = System.currentTimeMillis() + segundos * 1000L
        while (true) {
            shadowOf(Looper.getMainLooper()).idle()
            rule.waitForIdle()
            if (condicao()) return
            check(System.currentTimeMillis() < fim) {
                "esperou ${segundos}s em vão; na tela: " + rule.onAllNodes(isRoot(), useUnmergedTree = true).printToString(Int.MAX_VALUE) +
                    "\nno stand-in: " + StandInServer.chamadas +
                    "\nrota: " + (rule.activity as? MainActivity)?.navController?.currentDestination?.route
            }
            Thread.sleep(50)
        }
    }

    fun temTexto(rule: AndroidComposeTestRule<*, *>, texto: String) =
        rule.onAllNodesWithText(texto, substring = true).fetchSemanticsNodes().isNotEmpty()

    /**
     * The browser's part of an AppAuth request: AuthorizationManagementActivity opens the authorize
     * URL; the user signs in as [cpf] on the stand-in (an unknown CPF is refused), or gives up
     * (null: back from the browser); the redirect goes back to AppAuth, whose result is returned.
     */
    fun navegar(pedido: Intent, cpf: String?): Pair<Int, Intent?> {
        val gestor = Robolectric.buildActivity(AuthorizationManagementActivity::class.java, pedido).setup()
        val aberto = shadowOf(gestor.get()).nextStartedActivity
        gestor.pause()
        if (cpf != null) {
            val conexao = URL("${aberto.data}&cpf=$cpf").openConnection() as HttpURLConnection
            conexao.instanceFollowRedirects = false
            val volta = android.net.Uri.parse(conexao.getHeaderField("Location"))
            gestor.newIntent(AuthorizationManagementActivity.createResponseHandlingIntent(gestor.get(), volta))
        }
        gestor.resume()
        return shadowOf(gestor.get()).resultCode to shadowOf(gestor.get()).resultIntent
    }

    /** From the splash to the screen after login, as [cpf]; the browser's result goes back to [rule]'s activity. */
    fun <A : ComponentActivity> entrar(rule: AndroidComposeTestRule<*, A>, cpf: String? = MARIA) {
        instalarNavegador()
        rule.mainClock.advanceTimeBy(4_000)
        esperar(rule) { temTexto(rule, "Entrar com gov.br") }
        rule.onNodeWithText("Entrar com gov.br").performClick()
        var pedido: Intent? = null
        esperar(rule) {
            shadowOf(rule.activity).nextStartedActivityForResult?.intent
                ?.takeIf { it.component?.className == AuthorizationManagementActivity::class.java.name }
                ?.also { pedido = it } != null
        }
        val (codigo, dados) = navegar(pedido!!, cpf)
        shadowOf(rule.activity).receiveResult(pedido, codigo, dados ?: Intent())
    }

    /** After [entrar] with a first login: biometrics declined ("Agora não"), the onboarding's steps, then home. */
    fun ateHome(rule: AndroidComposeTestRule<*, *>) {
        esperar(rule) { temTexto(rule, "Agora não") }
        rule.onNodeWithText("Agora não").performClick()
        esperar(rule) { temTexto(rule, "Continuar") || temTexto(rule, "Concluir") }
        while (temTexto(rule, "Continuar")) { rule.onNodeWithText("Continuar").performClick(); rule.waitForIdle() }
        rule.onNodeWithText("Concluir").performClick()
        rule.waitForIdle()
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
}
