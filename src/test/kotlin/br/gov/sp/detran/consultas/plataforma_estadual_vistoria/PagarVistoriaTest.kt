package br.gov.sp.detran.consultas.plataforma_estadual_vistoria

import android.content.Intent
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.test.hasAnySibling
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import br.gov.sp.detran.consultas.MainActivity
import br.gov.sp.detran.standin.PlataformaEstadualVistoria
import br.gov.sp.detran.standin.StandInServer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.io.File

/**
 * Pagar Vistoria Veicular, which needs no login: the inspection type, the vehicle checked on the gateway,
 * the values, the Pix charge (unpaid until the test pays it), the payment status and the authorisation
 * document.
 */
@RunWith(RobolectricTestRunner::class)
class PagarVistoriaTest {

    companion object {
        @BeforeClass @JvmStatic fun standIn() { StandInServer.iniciar() }
    }

    @get:Rule
    val rule = createAndroidComposeRule<MainActivity>()

    private fun existe(texto: String) = rule.onAllNodes(hasText(texto, substring = true)).fetchSemanticsNodes().isNotEmpty()

    private fun chamadasA(trecho: String) = StandInServer.chamadas.count { trecho in it }

    /** InitScreen's pay path, the inspection type, and the vehicle typed in DADOS_VEICULOS. */
    private fun ateDadosDoVeiculo(placa: String, renavam: String) {
        rule.mainClock.advanceTimeBy(4_000)
        rule.waitForIdle()
        // TODO(Entrada): log in and open Serviços → "Pagar Vistoria Veicular" once Entrada.entrar lands on
        // main; until then the test opens the service's route as Serviços' card does.
        rule.runOnUiThread { rule.activity.navController.navigate("plataformaEstadualVistoria") }
        rule.waitForIdle()

        rule.onNode(hasText("Pagar Vistoria Veicular") and hasClickAction()).performClick()
        rule.onNodeWithText("Continuar").performClick()
        rule.onNodeWithText("Classificação de Monta").performClick()
        rule.onNodeWithText("Continuar").performClick()

        val campos = rule.onAllNodes(hasSetTextAction())
        campos[0].performTextInput(placa)
        campos[1].performTextInput(renavam)
        rule.onNodeWithText("Continuar").performClick()
    }

    @Test
    fun anInspectionPaidByPixGivesItsAuthorisationDocument() {
        ateDadosDoVeiculo("FGH4I56", "23456789012")

        rule.waitUntil(10_000) { existe("GM/ONIX 1.4") }
        rule.onNodeWithText("R$ 270,77", substring = true).assertExists()
        rule.onNodeWithText("Gerar código Pix").performClick()

        rule.waitUntil(10_000) { existe("Este código expira em") }
        val emv = rule.onAllNodes(hasText("000201", substring = true)).fetchSemanticsNodes()
            .first().config[SemanticsProperties.Text].first().text

        // Unpaid, the status polled every 15 s keeps the charge on screen.
        rule.mainClock.advanceTimeBy(16_000)
        rule.waitUntil(10_000) { chamadasA("status-qr-code") >= 1 }
        rule.waitForIdle()
        assertTrue(existe("Este código expira em"))

        val vistoria = PlataformaEstadualVistoria.pagar(emv, "12345678909")

        rule.mainClock.advanceTimeBy(15_000)
        rule.waitUntil(10_000) { existe("Seu pagamento foi confirmado") }
        rule.onNodeWithText(vistoria.cobranca!!).assertExists()
        rule.onNodeWithText("Continuar").performClick()

        rule.waitUntil(10_000) { chamadasA("gerar-documento") == 1 }
        rule.waitUntil(10_000) { existe("Apresente este documento na vistoriadora") }
        val pdf = File(rule.activity.cacheDir, "autorizacao_vistoria_veicular.pdf")
        rule.waitUntil(10_000) { pdf.exists() }
        val texto = pdf.readText(Charsets.ISO_8859_1)
        assertTrue(texto.startsWith("%PDF"))
        assertTrue(texto.contains(vistoria.numero) && texto.contains(vistoria.token!!))

        // The document is shared through the FileProvider.
        rule.onNode(hasClickAction() and hasAnySibling(hasText("Voltar para o início"))).performClick()
        rule.onNodeWithText("Compartilhar").performClick()
        val escolha = shadowOf(rule.activity).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, escolha.action)
        val envio = escolha.getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java)!!
        assertEquals("application/pdf", envio.type)
    }

    @Test
    fun aVehicleWithARestrictionIsRefusedBeforeAnyCharge() {
        ateDadosDoVeiculo("JKL7890", "34567890123")

        rule.waitUntil(10_000) { existe("Erro interno do sistema") }
        assertEquals(1, chamadasA("validar-veiculo-vistoria"))
        assertEquals(0, chamadasA("gerar-cobranca"))
        assertTrue(!existe("Valor da vistoria"))
    }
}
