package br.gov.sp.detran.consultas.licenciamento

import android.os.Looper
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.onRoot
import androidx.compose.ui.test.printToString
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performTextInput
import br.gov.sp.detran.consultas.Entrada
import br.gov.sp.detran.consultas.MainActivity
import br.gov.sp.detran.standin.Licenciamento
import br.gov.sp.detran.standin.Registros
import br.gov.sp.detran.standin.StandInServer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.ConscryptMode
import org.robolectric.Shadows.shadowOf
import java.io.File
import java.time.Duration
import java.time.LocalDate

/**
 * Licenciamento from home's "Licenciar Veículo" card, signed in as Maria (two vehicles of her own on the
 * stand-in; ABC1D23 owes IPVA, two fines and the licensing fee).
 */
@RunWith(RobolectricTestRunner::class)
@ConscryptMode(ConscryptMode.Mode.OFF)  // the stand-in's HTTPS runs on the JDK's TLS, which Conscrypt's EC parameters break
@Config(qualifiers = "w411dp-h914dp", shadows = [PdfRendererSemPdfium::class])  // a phone's screen; no pdfium under Robolectric
class LicenciamentoTest {
    companion object {
        @BeforeClass @JvmStatic fun standIn() { StandInServer.iniciar() }
    }

    @get:Rule
    val rule = createAndroidComposeRule<MainActivity>()

    private fun esperar(texto: String, segundos: Long = 20) {
        try {
            rule.waitUntil(segundos * 1000) {
                rule.onAllNodes(hasText(texto, substring = true)).fetchSemanticsNodes().isNotEmpty()
            }
        } catch (e: Throwable) {
            println(rule.onRoot().printToString())
            println(StandInServer.chamadas)
            throw e
        }
    }

    private fun tocar(texto: String) {
        esperar(texto)
        val no = rule.onNode(hasText(texto) and hasClickAction())
        try { no.performScrollTo() } catch (_: AssertionError) { }
        no.performClick()
        rule.waitForIdle()
    }

    /** Time passes on the main looper (the Pix screen's countdown) and on the Compose clock. */
    private fun passar(segundos: Int) = repeat(segundos) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        rule.mainClock.advanceTimeBy(1_000)
        rule.waitForIdle()
    }

    private fun abrirLicenciamento() {
        rule.mainClock.advanceTimeBy(4_000)
        tocar("Licenciar Veículo")
    }

    private fun passarOnboarding() {
        esperar("Apenas veículos do estado")
        repeat(4) { tocar("Continuar") }
        rule.onNode(hasText("Concluir") and hasClickAction()).performClick()
        // Concluir writes the onboarding flag on Dispatchers.IO and goes back at once; the type screen reads
        // the flag when it comes back: let the write land first, as it does on a device long before a frame.
        Thread.sleep(1_000)
        rule.waitForIdle()
    }

    @Test
    fun ownVehicleDebtsArePaidByPixAndItsCrlveIsSaved() {
        Entrada.entrar(rule, "12345678909")
        Entrada.ateHome(rule)
        abrirLicenciamento()
        passarOnboarding()
        tocar("Meus veículos")
        tocar("Continuar")

        // The citizen's vehicles; the chosen one's debts, the licensing fee of this year's exercise.
        esperar("VW/GOL 1.0")
        rule.onNodeWithText("GM/ONIX 1.4").assertExists()
        rule.onNodeWithText("VW/GOL 1.0").performClick()
        tocar("Selecionar")
        esperar("Débitos do veículo")
        rule.onNodeWithText("Valor da taxa de licenciamento de veículo ${LocalDate.now().year}", substring = true).assertExists()
        rule.onAllNodes(hasText("1.736,01", substring = true)).fetchSemanticsNodes().let { assertTrue(it.isNotEmpty()) }

        // Pix: the charge totals the debts and stays unpaid while the screen polls it.
        tocar("Pagar com Pix")
        esperar("Copiar código para pagar")
        val cobranca = Licenciamento.cobrancaDe("ABC1D23")!!
        assertEquals(1736.01, cobranca.valor, 0.001)
        rule.onNodeWithText(cobranca.id, substring = true).assertExists()
        passar(31)
        rule.onNodeWithText("Vamos confirmar seu pagamento em instantes").assertExists()

        // The payer's bank pays it; the next polls see it paid and the conclusion follows.
        assertTrue(Licenciamento.pagar(cobranca.id))
        for (i in 0 until 40) {
            if (rule.onAllNodes(hasText("Seu pagamento foi confirmado")).fetchSemanticsNodes().isNotEmpty()) break
            passar(1)
        }
        esperar("Seu pagamento foi confirmado")
        rule.onNodeWithText(cobranca.idPagamento!!).assertExists()
        rule.onNodeWithText("Seu licenciamento foi concluído").assertExists()
        assertEquals(LocalDate.now().year, Registros.veiculo("ABC1D23")!!.licenciadoAte)

        // Back home and in again: the vehicle is licensed and its CRLV-e is written to the cache.
        tocar("Voltar para o início")
        tocar("Licenciar Veículo")
        tocar("Meus veículos")
        tocar("Continuar")
        esperar("VW/GOL 1.0")
        rule.onNodeWithText("VW/GOL 1.0").performClick()
        tocar("Selecionar")
        tocar("Acessar CRLV-e do veículo")
        val pdf = File(rule.activity.cacheDir, "crlv-e.pdf")
        Entrada.esperar(rule, 20) { pdf.exists() && pdf.length() > 0 }   // written when the answer resumes on the main looper
        val texto = pdf.readText(Charsets.ISO_8859_1)
        assertTrue(texto.startsWith("%PDF"))
        assertTrue(texto.contains("Placa: ABC1D23") && texto.contains("Exercicio: ${LocalDate.now().year}"))
    }
}
