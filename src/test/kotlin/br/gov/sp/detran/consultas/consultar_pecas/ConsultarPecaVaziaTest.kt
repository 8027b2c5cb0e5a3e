package br.gov.sp.detran.consultas.consultar_pecas

import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextClearance
import androidx.compose.ui.test.performTextInput
import br.gov.sp.detran.consultas.MainActivity
import br.gov.sp.detran.consultas.consultar_pecas.PesquisaDePecas.chamadasA
import br.gov.sp.detran.standin.StandInServer
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.ConscryptMode

/** An emptied tag field leaves "Consultar" without effect: no search, no request. */
@RunWith(RobolectricTestRunner::class)
@ConscryptMode(ConscryptMode.Mode.OFF)
class ConsultarPecaVaziaTest {

    companion object {
        @BeforeClass @JvmStatic fun standIn() { StandInServer.iniciar() }
    }

    @get:Rule(order = 0)
    val rule = createAndroidComposeRule<MainActivity>()

    @get:Rule(order = 1)
    val relatorio = PesquisaDePecas.relatorio(rule)

    @Test
    fun anEmptyTagIsNotSearched() {
        PesquisaDePecas.abrir(rule)

        // Typing before clearing makes the field pass through a non-empty value, so the test
        // covers a tag the user erased and not only the initial empty field.
        rule.onNode(hasSetTextAction()).performTextInput("SP1")
        rule.onNode(hasSetTextAction()).performTextClearance()
        rule.onNodeWithText("Consultar").performClick()
        rule.waitForIdle()

        rule.onNodeWithText("Consultar etiqueta").assertExists()
        // Any recorded path containing "pecas/" counts, so a request for any tag would fail the
        // test.
        assertEquals(0, chamadasA("pecas/"))
    }
}
