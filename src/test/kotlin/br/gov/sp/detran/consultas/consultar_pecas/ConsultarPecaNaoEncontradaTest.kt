/*
 * Opens the parts search on MainActivity through PesquisaDePecas, types a tag into the only text
 * field and submits it. It then waits for the not-found title and checks for the message that
 * quotes the tag. The relatorio rule has order 1, so it runs inside the Compose rule it is given.
 */
package br.gov.sp.detran.consultas.consultar_pecas

import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import br.gov.sp.detran.consultas.MainActivity
import br.gov.sp.detran.consultas.consultar_pecas.PesquisaDePecas.existe
import br.gov.sp.detran.standin.StandInServer
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.ConscryptMode

/** A tag the crv-pecas service does not know shows the screen's not-found state with the service's message. */
@RunWith(RobolectricTestRunner::class)
@ConscryptMode(ConscryptMode.Mode.OFF)
class ConsultarPecaNaoEncontradaTest {

    companion object {
        @BeforeClass @JvmStatic fun standIn() { StandInServer.iniciar() }
    }

    @get:Rule(order = 0)
    val rule = createAndroidComposeRule<MainActivity>()

    @get:Rule(order = 1)
    val relatorio = PesquisaDePecas.relatorio(rule)

    @Test
    fun anUnknownTagShowsThatThePartWasNotFound() {
        PesquisaDePecas.abrir(rule)

        // hasSetTextAction must match a single node, so the screen has to show exactly one text
        // field here.
        rule.onNode(hasSetTextAction()).performTextInput("SP99999999999999")
        rule.onNodeWithText("Consultar").performClick()

        // Waits up to 10 seconds for the title before the message is checked.
        rule.waitUntil(10_000) { existe(rule, "Peça não localizada") }
        assertTrue(existe(rule, "Não encontramos registros para o código SP99999999999999"))
    }
}
