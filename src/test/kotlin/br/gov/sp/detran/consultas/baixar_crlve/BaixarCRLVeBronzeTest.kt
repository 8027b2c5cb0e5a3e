/*
 * Signs in a CPF that has only the bronze gov.br level, reaches the Compose home, scrolls the
 * horizontal service row to Baixar CRLV-e and taps it. The level modal must appear, and no request
 * may have been made to the vehicles licensing endpoint. Tapping Fechar must then leave the home
 * showing without the modal. esperar waits on text; on a timeout it prints the semantics tree and
 * the server's recorded calls before rethrowing.
 */
package br.gov.sp.detran.consultas.baixar_crlve

import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.onLast
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasScrollToIndexAction
import androidx.compose.ui.test.performScrollToNode
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.onRoot
import androidx.compose.ui.test.printToString
import androidx.compose.ui.test.performClick
import br.gov.sp.detran.consultas.Entrada
import br.gov.sp.detran.consultas.MainActivity
import br.gov.sp.detran.standin.StandInServer
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.ConscryptMode

/** Baixar CRLV-e for a citizen whose gov.br account is bronze only (João): the level modal, then home. */
@RunWith(RobolectricTestRunner::class)
@ConscryptMode(ConscryptMode.Mode.OFF)  // the stand-in's HTTPS runs on the JDK's TLS, which Conscrypt's EC parameters break
@Config(qualifiers = "w411dp-h914dp")  // a phone's screen: home's service cards lie inside it
class BaixarCRLVeBronzeTest {
    companion object {
        @BeforeClass @JvmStatic fun standIn() { StandInServer.iniciar() }
    }

    @get:Rule
    val rule = createAndroidComposeRule<MainActivity>()

    private fun esperar(texto: String) = try {
        // Polls for up to 20 seconds for any node whose text contains the given string; substring
        // matching lets a fragment of a longer label match.
        rule.waitUntil(20_000) { rule.onAllNodes(hasText(texto, substring = true)).fetchSemanticsNodes().isNotEmpty() }
    } catch (e: Throwable) {
        println(rule.onRoot().printToString())
        println(StandInServer.chamadas)
        throw e
    }

    @Test
    fun aBronzeOnlyCitizenIsStoppedWithTheGovBrLevelModal() {
        Entrada.entrar(rule, "98765432100")
        Entrada.ateHome(rule)
        // Moves the Compose test clock on by 4 seconds so that time-based steps on the home have
        // elapsed before the cards are looked for.
        rule.mainClock.advanceTimeBy(4_000)
        // Home's service cards scroll sideways; Baixar CRLV-e is the fifth.
        esperar("Licenciar Veículo")
        // Several nodes may scroll; the last one that can scroll to an index and has a horizontal
        // scroll range is taken as the card row.
        rule.onAllNodes(hasScrollToIndexAction() and SemanticsMatcher.keyIsDefined(SemanticsProperties.HorizontalScrollAxisRange))
            .onLast().performScrollToNode(hasText("Baixar CRLV-e"))
        rule.onNode(hasText("Baixar CRLV-e") and hasClickAction()).performClick()

        esperar("Aumentar nível de segurança gov.br")
        rule.onNodeWithText("nível prata ou ouro", substring = true).assertExists()
        // Every recorded call is checked; none may end with licenciamento/veiculos, so the modal
        // must stop the flow before any vehicle list is requested.
        assertTrue(StandInServer.chamadas.none { it.endsWith("licenciamento/veiculos") })

        rule.onNode(hasText("Fechar") and hasClickAction()).performClick()
        rule.waitForIdle()
        esperar("Licenciar Veículo")
        rule.onNodeWithText("Aumentar nível de segurança gov.br").assertDoesNotExist()
    }
}
