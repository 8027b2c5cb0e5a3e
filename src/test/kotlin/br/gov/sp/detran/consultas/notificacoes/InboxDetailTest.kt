/*
 * Logs in and checks that the badge equals CaixaPostal's unread count and that the
 * new-notifications flag is set. It then opens the inbox and one message, confirms the server
 * marked message 1002 as read, and checks that back on home the badge shows one fewer.
 */
package br.gov.sp.detran.consultas.notificacoes

import br.gov.sp.detran.consultas.Entrada
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import br.gov.sp.detran.consultas.MainActivity
import br.gov.sp.detran.standin.CaixaPostal
import br.gov.sp.detran.standin.StandInServer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The inbox from the bottom bar, a message's detail, and the badge once the message is read. */
@RunWith(RobolectricTestRunner::class)
class InboxDetailTest {
    companion object { @BeforeClass @JvmStatic fun standIn() { StandInServer.iniciar() } }

    @get:Rule
    val rule = createAndroidComposeRule<MainActivity>()

    @Test
    fun readingAMessageMarksItReadAndTheBadgeDrops() {
        Caixa.entrarAteHome(rule, Caixa.MARIA)
        val naoLidas = CaixaPostal.naoLidas(Caixa.MARIA)
        // Waited for rather than asserted at once, because the count arrives after home is already
        // shown.
        Entrada.esperar(rule) { Caixa.badge(rule) == naoLidas }
        // Read directly without a wait, once the badge has loaded.
        assertTrue(Caixa.temNovas(rule))

        rule.onNodeWithContentDescription("notificacoes", useUnmergedTree = true).performClick()
        Caixa.ver(rule, "Licenciamento 2026 disponível")
        rule.onNodeWithText("Vistoria agendada").assertExists()

        // This message must be unread in the server's data, or the final count would not drop by
        // one.
        rule.onNodeWithText("Licenciamento 2026 disponível").performClick()
        Caixa.ver(rule, "Olá Maria Aparecida da Silva")
        rule.onNodeWithText("05/12/2026 08:00").assertExists()
        // The status is read from the server's list, so this proves the detail screen's call
        // reached it and not only local state.
        assertEquals(CaixaPostal.LIDA, CaixaPostal.mensagensDe(Caixa.MARIA).first { it.id == "1002" }.status)

        // Back home, the badge is read again and counts one message fewer.
        rule.activity.onBackPressedDispatcher.onBackPressed()
        // The first back press leaves the detail and the second leaves the inbox.
        rule.activity.onBackPressedDispatcher.onBackPressed()
        Caixa.ver(rule, "PONTOS NA CNH")
        // Assumes nothing else changed the server's messages since the first reading. For example,
        // 3 unread becomes 2.
        Entrada.esperar(rule) { Caixa.badge(rule) == naoLidas - 1 }
    }
}
