package br.gov.sp.detran.consultas.home

import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createAndroidComposeRule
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

/**
 * Home after login: the dashboard cards show the citizen's points, vehicles and debts as the gateway
 * computes them; cards, banners, bottom bar and drawer lead on.
 */
@RunWith(RobolectricTestRunner::class)
// The stand-in and the app speak TLS through the JDK (Conscrypt cannot set up the JDK's TLS groups).
@ConscryptMode(ConscryptMode.Mode.OFF)
class HomeTest {

    companion object {
        @BeforeClass @JvmStatic fun standIn() { StandInServer.iniciar() }
    }

    @get:Rule
    val rule = createAndroidComposeRule<MainActivity>()

    private fun rota() = rule.activity.navController.currentDestination?.route

    @Test
    fun theDashboardShowsTheCitizensPointsVehiclesAndDebtsAndItsCardsLeadOn() {
        // Maria: fines of 4 and 3 points on ABC1D23; two vehicles owing IPVA, fees and fines.
        Entrada.entrar(rule, "12345678909")
        Entrada.ateHome(rule)
        // The debts card waits on the vehicles (dados-condutor gets their plates and RENAVAMs).
        rule.waitUntil(10_000) { rule.onAllNodes(hasText("1.896,23", substring = true)).fetchSemanticsNodes().isNotEmpty() }

        rule.onNodeWithText("7").assertExists()
        rule.onNodeWithText("CNH ATIVA").assertExists()
        rule.onNodeWithText("2").assertExists()

        // The points card opens the points screen with the CNH's status.
        rule.onNodeWithText("PONTOS NA CNH").performClick()
        rule.waitForIdle()
        assertEquals("PontosCNH/{statusCNH}", rota())
        assertEquals("ativa", rule.activity.navController.currentBackStackEntry?.arguments?.getString("statusCNH"))
    }
}
