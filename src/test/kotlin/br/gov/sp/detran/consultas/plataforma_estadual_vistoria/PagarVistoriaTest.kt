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
import br.gov.sp.detran.consultas.Entrada
import br.gov.sp.detran.consultas.MainActivity
import br.gov.sp.detran.consultas.licenciamento.PdfRendererSemPdfium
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
import org.robolectric.annotation.Config
import org.robolectric.annotation.ConscryptMode
import br.gov.sp.detran.consultas.consultar_pecas.PesquisaDePecas
import br.gov.sp.detran.consultas.consultar_pecas.PesquisaDePecas.chamadasA
import br.gov.sp.detran.consultas.consultar_pecas.PesquisaDePecas.existe
import java.io.File

/**
 * Pagar Vistoria Veicular, which needs no login: the inspection type, the vehicle checked on the gateway,
 * the values, the Pix charge (unpaid until the test pays it), the payment status and the authorisation
 * document.
 */
@RunWith(RobolectricTestRunner::class)
@ConscryptMode(ConscryptMode.Mode.OFF)
@Config(qualifiers = "w411dp-h914dp", shadows = [PdfRendererSemPdfium::class])  // a phone's screen; no pdfium under Robolectric
class PagarVistoriaTest {

    companion object {
        @BeforeClass @JvmStatic fun standIn() { StandInServer.iniciar() }
    }

    @get:Rule(order = 0)
    val rule = createAndroidComposeRule<MainActivity>()

    /**
     * Kotlin initialises properties in declaration order, so rule already exists when relatorio is
     * built from it; order 1 places this rule inside the compose rule.
     */
    @get:Rule(order = 1)
    val relatorio = PesquisaDePecas.relatorio(rule)

    @Test
    fun anInspectionPaidByPixGivesItsAuthorisationDocument() {
        PagamentoDeVistoria.ateDadosDoVeiculo(rule, "FGH4I56", "23456789012")

        rule.waitUntil(10_000) { existe(rule, "GM/ONIX 1.4") }
        assertTrue(existe(rule, "270,77"))
        rule.onNodeWithText("Gerar código Pix").performClick()

        rule.waitUntil(10_000) { existe(rule, "Este código expira em") }
        val emv = rule.onAllNodes(hasText("000201", substring = true)).fetchSemanticsNodes()
            .first().config[SemanticsProperties.Text].first().text

        // Unpaid, the status polled every 15 s keeps the charge on screen.
        rule.mainClock.advanceTimeBy(16_000)
        // Advancing 16 s passes one poll, and waiting for at least one status call makes the check
        // below run after an unpaid answer.
        rule.waitUntil(10_000) { chamadasA("status-qr-code") >= 1 }
        rule.waitForIdle()
        assertTrue(existe(rule, "Este código expira em"))

        val vistoria = PlataformaEstadualVistoria.pagar(emv, "12345678909")

        // The next poll, now after payment, turns the screen to the confirmation.
        rule.mainClock.advanceTimeBy(15_000)
        rule.waitUntil(10_000) { existe(rule, "Seu pagamento foi confirmado") }
        rule.onNodeWithText(vistoria.cobranca!!).assertExists()
        rule.onNodeWithText("Continuar").performClick()

        rule.waitUntil(10_000) { chamadasA("gerar-documento") == 1 }
        rule.waitUntil(10_000) { existe(rule, "Apresente este documento na vistoriadora") }
        val pdf = File(rule.activity.cacheDir, "autorizacao_vistoria_veicular.pdf")
        Entrada.esperar(rule, 30) { pdf.exists() }
        // ISO-8859-1 maps each byte to one character, so the binary PDF reads without decoding
        // errors and its ASCII header, number and token can be matched.
        val texto = pdf.readText(Charsets.ISO_8859_1)
        assertTrue(texto.startsWith("%PDF"))
        assertTrue(texto.contains(vistoria.numero) && texto.contains(vistoria.token!!))

        // The document is shared through the FileProvider.
        rule.onNode(hasClickAction() and hasAnySibling(hasText("Voltar para o início"))).performClick()
        rule.onNodeWithText("Compartilhar", useUnmergedTree = true).performClick()
        val escolha = shadowOf(rule.activity).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, escolha.action)
        // The chooser wraps the actual send intent in EXTRA_INTENT, and that intent's type shows
        // that a PDF is what gets shared.
        val envio = escolha.getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java)!!
        assertEquals("application/pdf", envio.type)
    }
}
