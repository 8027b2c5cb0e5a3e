/*
 * Logs in as the citizen in Caixa.JOAO, whose caixa postal holds no messages. It opens the inbox
 * from the bottom bar and checks the empty state's title and body text.
 */
package br.gov.sp.detran.consultas.notificacoes

import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import br.gov.sp.detran.consultas.MainActivity
import br.gov.sp.detran.standin.StandInServer
import org.junit.BeforeClass
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** A citizen without messages (the caixa postal answers 204) sees the empty state. */
@RunWith(RobolectricTestRunner::class)
class EmptyInboxTest {
    companion object { @BeforeClass @JvmStatic fun standIn() { StandInServer.iniciar() } }

    @get:Rule
    val rule = createAndroidComposeRule<MainActivity>()

    @Test
    fun anEmptyInboxShowsTheEmptyState() {
        Caixa.entrarAteHome(rule, Caixa.JOAO)
        // Searched in the unmerged tree, where a description inside a merged bottom-bar item can
        // still be matched.
        rule.onNodeWithContentDescription("notificacoes", useUnmergedTree = true).performClick()
        Caixa.ver(rule, "Nenhuma notificação")
        // Checked without waiting, because the title above belongs to the same empty state.
        rule.onNodeWithText("Você não tem possui notificações no momento.").assertExists()
    }
}
