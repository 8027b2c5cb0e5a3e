package br.gov.sp.detran.consultas.home

import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import br.gov.sp.detran.consultas.Entrada
import br.gov.sp.detran.consultas.MainActivity
import br.gov.sp.detran.standin.Dashboard
import br.gov.sp.detran.standin.StandInServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.ConscryptMode

/**
 * Débitos pendentes with the gateway failing: the screen's error sheet, whose button goes back.
 */
@RunWith(RobolectricTestRunner::class)
// The stand-in and the app speak TLS through the JDK (Conscrypt cannot set up the JDK's TLS groups).
@ConscryptMode(ConscryptMode.Mode.OFF)
class DebitosPendentesErroTest {

    companion object {
        @BeforeClass @JvmStatic fun standIn() { StandInServer.iniciar() }
    }

    @get:Rule
    val rule = createAndroidComposeRule<MainActivity>()

    @After
    fun gatewayDeVolta() {
        Dashboard.falha = null
    }

    private fun aparece(texto: String) =
        rule.waitUntil(10_000) { rule.onAllNodes(hasText(texto, substring = true)).fetchSemanticsNodes().isNotEmpty() }

    private fun home() {
        // Maria: ABC1D23 owes IPVA 1.250,40, fee 160,22 and fines 325,39; FGH4I56 owes the fee.
        Entrada.entrar(rule, "12345678909")
        Entrada.ateHome(rule)
        aparece("1.896,23")
    }

    @Test
    fun theGatewayFailingShowsTheErrorSheetWhoseButtonGoesBack() {
        home()
        Dashboard.falha = 500
        rule.onNodeWithText("DÉBITOS PENDENTES").performClick()

        aparece("Erro interno do sistema")
        rule.onNodeWithText("Fechar").performClick()
        rule.waitForIdle()
        assertEquals("home", rule.activity.navController.currentDestination?.route)
    }
}
