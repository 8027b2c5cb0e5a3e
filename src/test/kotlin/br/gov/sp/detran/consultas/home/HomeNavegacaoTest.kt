package br.gov.sp.detran.consultas.home

import android.content.Intent
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onAllNodesWithContentDescription
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import br.gov.sp.detran.consultas.Entrada
import br.gov.sp.detran.consultas.MainActivity
import br.gov.sp.detran.standin.StandInServer
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.ConscryptMode
import org.robolectric.Shadows.shadowOf

/**
 * Home's ways on: a banner opens its link (ACTION_VIEW), the bottom bar reaches Serviços and home,
 * the drawer reaches Notificações.
 */
@RunWith(RobolectricTestRunner::class)
// The stand-in and the app speak TLS through the JDK (Conscrypt cannot set up the JDK's TLS groups).
@ConscryptMode(ConscryptMode.Mode.OFF)
class HomeNavegacaoTest {

    companion object {
        @BeforeClass @JvmStatic fun standIn() { StandInServer.iniciar() }
    }

    @get:Rule
    val rule = createAndroidComposeRule<MainActivity>()

    private fun rota() = rule.activity.navController.currentDestination?.route

    @Test
    fun aBannerOpensItsLinkAndTheBottomBarAndDrawerReachServicosAndNotificacoes() {
        Entrada.entrar(rule, "12345678909")
        Entrada.ateHome(rule)
        rule.waitForIdle()
        assertEquals("home", rota())

        rule.onAllNodesWithContentDescription("Banner")[0].performClick()
        val aberta = shadowOf(rule.activity).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, aberta.action)
        assertEquals("https://novo.detran.sp.gov.br/sac", aberta.dataString)

        Entrada.barra(rule, 1).performClick()
        rule.waitForIdle()
        assertEquals("servicos", rota())
        // Tapping the tab again opens it once, over home.
        Entrada.barra(rule, 1).performClick()
        rule.waitForIdle()
        assertEquals("home", rule.activity.navController.previousBackStackEntry?.destination?.route)

        Entrada.barra(rule, 0).performClick()
        rule.waitForIdle()
        assertEquals("home", rota())
        rule.onNodeWithContentDescription("Menu").performClick()
        rule.waitForIdle()
        rule.onNodeWithText("Notificações").performClick()
        rule.waitForIdle()
        assertEquals("notificacoes", rota())
    }
}
