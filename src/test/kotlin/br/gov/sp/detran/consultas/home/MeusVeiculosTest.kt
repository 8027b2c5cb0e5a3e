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
 * Meus veículos from the home card: the list (the screen's own sample vehicles), a vehicle chosen,
 * its data screen.
 */
@RunWith(RobolectricTestRunner::class)
// The stand-in and the app speak TLS through the JDK (Conscrypt cannot set up the JDK's TLS groups).
@ConscryptMode(ConscryptMode.Mode.OFF)
class MeusVeiculosTest {

    companion object {
        @BeforeClass @JvmStatic fun standIn() { StandInServer.iniciar() }
    }

    @get:Rule
    val rule = createAndroidComposeRule<MainActivity>()

    private fun aparece(texto: String) =
        rule.waitUntil(10_000) { rule.onAllNodes(hasText(texto)).fetchSemanticsNodes().isNotEmpty() }

    @Test
    fun theVehiclesCardListsVehiclesAndAChosenOneOpensItsData() {
        Entrada.entrar(rule, "12345678909")
        Entrada.ateHome(rule)
        aparece("MEUS VEÍCULOS")
        rule.onNodeWithText("MEUS VEÍCULOS").performClick()

        aparece("BXG3U71")
        rule.onNodeWithText("BXG3U72").performClick()
        rule.onNodeWithText("Continuar").performClick()

        aparece("Confira aqui as informações sobre o veículo selecionado.")
        assertEquals("meusVeiculos/dados", rule.activity.navController.currentDestination?.route)
    }
}
