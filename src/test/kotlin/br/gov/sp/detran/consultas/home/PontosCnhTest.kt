package br.gov.sp.detran.consultas.home

import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onAllNodesWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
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

/**
 * Pontos na CNH from the home card: the CNH's points and the fines they come from, a fine's detail,
 * then the history.
 */
@RunWith(RobolectricTestRunner::class)
// The stand-in and the app speak TLS through the JDK (Conscrypt cannot set up the JDK's TLS groups).
@ConscryptMode(ConscryptMode.Mode.OFF)
class PontosCnhTest {

    companion object {
        @BeforeClass @JvmStatic fun standIn() { StandInServer.iniciar() }
    }

    @get:Rule
    val rule = createAndroidComposeRule<MainActivity>()

    private fun aparece(texto: String) =
        rule.waitUntil(10_000) { rule.onAllNodes(hasText(texto)).fetchSemanticsNodes().isNotEmpty() }

    @Test
    fun thePointsScreenListsTheFinesBehindThePointsAndTheirDetailAndHistory() {
        // Maria's ABC1D23 holds two fines, of 4 and 3 points.
        Entrada.entrar(rule, "12345678909")
        Entrada.ateHome(rule)
        aparece("CNH ATIVA")
        rule.onNodeWithText("PONTOS NA CNH").performClick()

        aparece("+4 PONTOS")
        rule.onNodeWithText("+3 PONTOS").assertExists()
        rule.onNodeWithText("7 Pontos").assertExists()

        // A fine's detail comes from getDetalhesMulta.
        rule.onAllNodesWithContentDescription("Arrow Down or Up")[0].performScrollTo().performClick()
        aparece("14/03/2025")
        rule.onNodeWithText("TRANSITAR EM VELOCIDADE SUPERIOR A MAXIMA PERMITIDA EM ATE 20%").assertExists()

        rule.onNodeWithText("Histórico").performScrollTo().performClick()
        aparece("Histórico de infrações")
        assertEquals("PontosCNH/historico/{driverInformation}", rule.activity.navController.currentDestination?.route)
        aparece("+3 PONTOS")
        rule.onNodeWithText("Maria Aparecida da Silva").assertExists()
    }
}
