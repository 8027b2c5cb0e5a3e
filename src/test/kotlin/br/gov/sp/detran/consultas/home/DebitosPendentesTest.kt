package br.gov.sp.detran.consultas.home

import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollToNode
import androidx.compose.ui.test.hasScrollToIndexAction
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
 * Débitos pendentes from the home card: the totals of the citizen's vehicles, the vehicles with
 * debts, and the chosen one's data in consultar veículo.
 */
@RunWith(RobolectricTestRunner::class)
// The stand-in and the app speak TLS through the JDK (Conscrypt cannot set up the JDK's TLS groups).
@ConscryptMode(ConscryptMode.Mode.OFF)
class DebitosPendentesTest {

    companion object {
        @BeforeClass @JvmStatic fun standIn() { StandInServer.iniciar() }
    }

    @get:Rule
    val rule = createAndroidComposeRule<MainActivity>()

    private fun aparece(texto: String) =
        rule.waitUntil(10_000) { rule.onAllNodes(hasText(texto, substring = true)).fetchSemanticsNodes().isNotEmpty() }

    private fun home() {
        // Maria: ABC1D23 owes IPVA 1.250,40, fee 160,22 and fines 325,39; FGH4I56 owes the fee.
        Entrada.entrar(rule, "12345678909")
        Entrada.ateHome(rule)
        aparece("1.896,23")
    }

    @Test
    fun theTotalsLeadToTheVehiclesWithDebtsAndTheChosenOnesData() {
        home()
        rule.onNodeWithText("DÉBITOS PENDENTES").performClick()

        aparece("Total de débitos")
        rule.onNodeWithText("1.250,40", substring = true).assertExists()
        rule.onNodeWithText("325,39", substring = true).assertExists()
        rule.onNodeWithText("320,44", substring = true).assertExists()
        rule.onNodeWithText("1.896,23", substring = true).assertExists()

        rule.onNodeWithText("Veículos com débitos").performClick()
        aparece("Selecione o veículo que deseja consultar")
        rule.onNode(hasScrollToIndexAction()).performScrollToNode(hasText("FGH4I56"))
        rule.onNode(hasScrollToIndexAction()).performScrollToNode(hasText("ABC1D23"))
        rule.onNodeWithText("ABC1D23").performClick()
        rule.onNodeWithText("Selecionar").performClick()
        rule.waitForIdle()

        val entrada = rule.activity.navController.currentBackStackEntry!!
        assertEquals("consultarVeiculo/dadosVeiculo/{placa}/{renavam}/{isExternalVehicle}", entrada.destination.route)
        assertEquals("ABC1D23", entrada.arguments?.getString("placa"))
        assertEquals("12345678901", entrada.arguments?.getString("renavam"))
    }
}
