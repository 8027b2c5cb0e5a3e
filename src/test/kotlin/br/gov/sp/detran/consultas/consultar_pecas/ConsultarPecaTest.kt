package br.gov.sp.detran.consultas.consultar_pecas

import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import br.gov.sp.detran.consultas.MainActivity
import br.gov.sp.detran.consultas.consultar_pecas.PesquisaDePecas.chamadasA
import br.gov.sp.detran.consultas.consultar_pecas.PesquisaDePecas.existe
import br.gov.sp.detran.standin.StandInServer
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.ConscryptMode

/**
 * Pesquisar Peças de Veículos without a login: from the login screen's card the app attests itself and
 * trades the attestation for a public token on the gateway; a typed tag shows its part, the company that
 * dismantled it and its vehicle, and for an engine block the engine number found by the chassis.
 */
@RunWith(RobolectricTestRunner::class)
@ConscryptMode(ConscryptMode.Mode.OFF)
class ConsultarPecaTest {

    companion object {
        @BeforeClass @JvmStatic fun standIn() { StandInServer.iniciar() }
    }

    @get:Rule(order = 0)
    val rule = createAndroidComposeRule<MainActivity>()

    @get:Rule(order = 1)
    val relatorio = PesquisaDePecas.relatorio(rule)

    @Test
    fun aTypedTagShowsItsPartItsVehicleAndTheEngineNumberOfItsChassis() {
        PesquisaDePecas.abrir(rule)

        rule.onNode(hasSetTextAction()).performTextInput("SP00000000000002")
        rule.onNodeWithText("Consultar").performClick()

        rule.waitUntil(10_000) { existe(rule, "Bloco do Motor") && existe(rule, "KC08E2-B500300") }
        rule.onNodeWithText("Comercialização regulada pelo Detran-SP.").assertExists()
        rule.onNodeWithText("JKL7890").assertExists()
        rule.onNodeWithText("9C2JC4110BR500300").assertExists()
        rule.onNodeWithText("HONDA/CG 160").assertExists()
        rule.onNodeWithText("DESMONTE AUTO PEÇAS PAULISTA LTDA").assertExists()
        assertEquals(1, chamadasA("pecas/SP00000000000002"))
        assertEquals(1, chamadasA("veiculos"))
        // The photos' carousel fetched the part's first photo from the address the files list gave.
        rule.waitUntil(10_000) { StandInServer.chamadas.any { it.endsWith("pecas/arquivos/SP00000000000002/1") } }
    }
}
