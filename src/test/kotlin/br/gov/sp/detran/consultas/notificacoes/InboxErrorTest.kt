/*
 * Logs in, then switches CaixaPostal to its unavailable mode and opens the inbox. It waits for the
 * server's error message, closes the alert with "Fechar" and checks that home's points card is
 * back.
 */
package br.gov.sp.detran.consultas.notificacoes

import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import br.gov.sp.detran.consultas.MainActivity
import br.gov.sp.detran.standin.CaixaPostal
import br.gov.sp.detran.standin.StandInServer
import org.junit.BeforeClass
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The caixa postal failing (500): the inbox shows the server's message and goes back home. */
@RunWith(RobolectricTestRunner::class)
class InboxErrorTest {
    companion object { @BeforeClass @JvmStatic fun standIn() { StandInServer.iniciar() } }

    @get:Rule
    val rule = createAndroidComposeRule<MainActivity>()

    @Test
    fun aFailingCaixaPostalShowsTheErrorAlert() {
        Caixa.entrarAteHome(rule, Caixa.MARIA)
        // Switched only after home is reached, so entrarAteHome's login runs against a working
        // caixa postal.
        CaixaPostal.indisponivel = true
        rule.onNodeWithContentDescription("notificacoes", useUnmergedTree = true).performClick()
        Caixa.ver(rule, "Caixa postal indisponível no momento")
        rule.onNodeWithText("Fechar").performClick()
        Caixa.ver(rule, "PONTOS NA CNH")
    }
}
