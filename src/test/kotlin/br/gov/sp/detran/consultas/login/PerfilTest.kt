/*
 * Logs in the citizen in Entrada.JOAO and opens the profile modal from home. It waits until the
 * masked CPF appears, then checks the name and e-mail shown with it.
 */
package br.gov.sp.detran.consultas.login

import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onAllNodesWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import br.gov.sp.detran.consultas.Entrada
import br.gov.sp.detran.consultas.MainActivity
import br.gov.sp.detran.standin.StandInServer
import org.junit.BeforeClass
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.ConscryptMode

/** The profile modal (home's top bar photo): name, e-mail and masked CPF of the logged citizen. */
@RunWith(RobolectricTestRunner::class)
@ConscryptMode(ConscryptMode.Mode.OFF)
class PerfilTest {
    companion object { @BeforeClass @JvmStatic fun standIn() { StandInServer.iniciar() } }

    @get:Rule
    val rule = createAndroidComposeRule<MainActivity>()

    @Test
    fun theProfileModalShowsTheLoggedCitizen() {
        Entrada.entrar(rule, Entrada.JOAO)
        Entrada.ateHome(rule)
        // Checks the route itself, so that the click below reaches home's top bar and not a screen
        // still on its way out.
        Entrada.esperar(rule) { rule.activity.navController.currentDestination?.route == "home" }

        // Taking index 0 of all matches allows several nodes to carry this description, where
        // onNodeWithContentDescription would fail on more than one.
        rule.onAllNodesWithContentDescription("Foto perfil")[0].performClick()
        // The masked CPF is the signal that the modal has loaded. The name and e-mail are then
        // checked without waiting.
        Entrada.esperar(rule) { Entrada.temTexto(rule, "987.654.321-00") }
        rule.onNodeWithText("João Carlos Pereira").assertExists()
        rule.onNodeWithText("joao.pereira@exemplo.com.br").assertExists()
    }
}
