package br.gov.sp.detran.consultas.plataforma_estadual_vistoria

import android.content.Intent
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.onAllNodesWithContentDescription
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import br.gov.sp.detran.consultas.MainActivity
import br.gov.sp.detran.consultas.reconv.PdfSombra
import br.gov.sp.detran.consultas.consultar_pecas.PesquisaDePecas
import br.gov.sp.detran.consultas.consultar_pecas.PesquisaDePecas.chamadasA
import br.gov.sp.detran.consultas.consultar_pecas.PesquisaDePecas.existe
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
import java.io.File

/**
 * Consultar Pagamento: InitScreen's consult path signs in (the "vistoria" flag sends the signed-in user
 * on to consultarPagamento), lists the citizen's inspection payments, asks a refund of an open one and,
 * once the refund is processed, opens its receipt.
 */
@RunWith(RobolectricTestRunner::class)
@ConscryptMode(ConscryptMode.Mode.OFF)
@Config(qualifiers = "w411dp-h914dp", shadows = [PdfSombra::class, PdfSombra.Pagina::class])  // a phone's screen; no pdfium under Robolectric
class ConsultarPagamentosTest {

    companion object {
        @BeforeClass @JvmStatic fun standIn() { StandInServer.iniciar() }
    }

    @get:Rule(order = 0)
    val rule = createAndroidComposeRule<MainActivity>()

    @get:Rule(order = 1)
    val relatorio = PesquisaDePecas.relatorio(rule)

    @Test
    fun theCitizensPaymentsAreListedAndARefundEndsOnItsReceipt() {
        PagamentoDeVistoria.entrarPelaVistoria(rule, "12345678909")
        rule.onNodeWithText("Meus pagamentos").performClick()
        rule.onNodeWithText("Continuar").performClick()

        rule.waitUntil(10_000) { existe(rule, "B938-77CA-598A-B855") }
        rule.onNodeWithText("6FBD-B0AE-311D-2CE1").assertExists()
        assertTrue(chamadasA("restituicao/listapagamentos/12345678909") >= 1)

        rule.onNodeWithText("Solicitar Restituição").performScrollTo().performClick()
        rule.waitUntil(10_000) { existe(rule, "Confirmar restituição") }
        rule.onNodeWithText("Confirmar restituição").performClick()

        rule.waitUntil(10_000) { chamadasA("restituicao/solicitarrestituicao") == 1 }

        // The receipt is looked up until the refund is processed (400 "em processamento", again 3 s later).
        // The answers come over the network in real time: each step gives them a real moment too.
        for (i in 0 until 60) {
            if (existe(rule, "Solicitação de restituição realizada com sucesso")) break
            rule.mainClock.advanceTimeBy(1_000)
            rule.waitForIdle()
            Thread.sleep(250)
        }
        rule.onNodeWithText("Solicitação de restituição realizada com sucesso").assertExists()
        val vistoria = PlataformaEstadualVistoria.vistorias.single { it.token == "B938-77CA-598A-B855" }
        assertEquals("RESTITUIDO", vistoria.status)
        assertTrue(chamadasA("restituicao/restituicaocomprovante/${vistoria.id}") >= 2)

        // The receipt screen fetches the refund receipt and writes the PDF it shows.
        rule.onNodeWithText("Acessar comprovante").performClick()
        rule.waitUntil(30_000) { chamadasA("restituicao/documentorestituicao/${vistoria.numero}") == 1 }
        val pdf = File(rule.activity.cacheDir, "comprovante.pdf")
        rule.waitUntil(30_000) { rule.onAllNodesWithContentDescription("Página 1").fetchSemanticsNodes().isNotEmpty() }
        assertTrue(pdf.length() > 0)
        val texto = pdf.readText(Charsets.ISO_8859_1)
        assertTrue(texto.startsWith("%PDF") && texto.contains("Comprovante de restitui"))
        assertTrue(texto.contains(vistoria.numero))

        // Its page is shown; the share button's menu shares the PDF.
        rule.onAllNodesWithContentDescription("Botão Whatsapp")[0].performClick()
        rule.onAllNodesWithContentDescription("Botão Whatsapp")[1].performClick()
        rule.waitForIdle()
        val escolha = shadowOf(rule.activity).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, escolha.action)
        val envio = escolha.getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java)!!
        assertEquals("application/pdf", envio.type)
    }
}
