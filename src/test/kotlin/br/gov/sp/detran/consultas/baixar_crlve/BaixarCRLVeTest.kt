/*
 * Signs in a CPF at the silver level, opens Baixar CRLV-e from the home's service row, picks one
 * of two listed vehicles, and checks both the PDF written to the cache directory and the share
 * intent. The PDF is read from crlv-e.pdf once Baixar PDF shows. The tap must then start a chooser
 * wrapping a send intent whose stream URI uses the app's FileProvider authority.
 * PdfRendererSemPdfium is installed as a shadow through Config.
 */
package br.gov.sp.detran.consultas.baixar_crlve

import android.content.Intent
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
import br.gov.sp.detran.consultas.licenciamento.PdfRendererSemPdfium
import br.gov.sp.detran.standin.StandInServer
import org.junit.Assert.assertEquals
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

/** Baixar CRLV-e from home's card, for a citizen whose gov.br level is silver (Maria, two vehicles). */
@RunWith(RobolectricTestRunner::class)
@ConscryptMode(ConscryptMode.Mode.OFF)  // the stand-in's HTTPS runs on the JDK's TLS, which Conscrypt's EC parameters break
@Config(qualifiers = "w411dp-h914dp", shadows = [PdfRendererSemPdfium::class])  // a phone's screen; no pdfium under Robolectric
class BaixarCRLVeTest {
    companion object {
        @BeforeClass @JvmStatic fun standIn() { StandInServer.iniciar() }
    }

    @get:Rule
    val rule = createAndroidComposeRule<MainActivity>()

    private fun esperar(texto: String) = try {
        rule.waitUntil(20_000) { rule.onAllNodes(hasText(texto, substring = true)).fetchSemanticsNodes().isNotEmpty() }
    } catch (e: Throwable) {
        println(rule.onRoot().printToString())
        println(StandInServer.chamadas)
        throw e
    }

    @Test
    fun aSilverCitizenDownloadsTheCrlveOfOneOfHerTwoVehicles() {
        Entrada.entrar(rule, "12345678909")
        Entrada.ateHome(rule)
        rule.mainClock.advanceTimeBy(4_000)
        // Home's service cards scroll sideways; Baixar CRLV-e is the fifth.
        esperar("Licenciar Veículo")
        rule.onAllNodes(hasScrollToIndexAction() and SemanticsMatcher.keyIsDefined(SemanticsProperties.HorizontalScrollAxisRange))
            .onLast().performScrollToNode(hasText("Baixar CRLV-e"))
        rule.onNode(hasText("Baixar CRLV-e") and hasClickAction()).performClick()

        // The header counts the vehicles, 2/2 here; VW/GOL 1.0 is only checked to exist, while
        // GM/ONIX 1.4 is the one chosen.
        esperar("Meus veículos 2/2")
        rule.onNodeWithText("VW/GOL 1.0").assertExists()
        rule.onNodeWithText("GM/ONIX 1.4").performClick()

        // Only a path at this point; it is read after Baixar PDF appears, and by then the file
        // must exist.
        val pdf = File(rule.activity.cacheDir, "crlv-e.pdf")
        esperar("Baixar PDF")
        // ISO-8859-1 maps every byte to one character, so the binary PDF reads as text without
        // failing, and its header and plate line can be searched.
        val texto = pdf.readText(Charsets.ISO_8859_1)
        assertTrue(texto.startsWith("%PDF") && texto.contains("Placa: FGH4I56"))

        // Shared through the app's FileProvider.
        rule.onNodeWithText("Baixar PDF").performClick()
        // Lets the click's work settle before the started activity is read.
        rule.waitForIdle()
        val escolha = shadowOf(rule.activity).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, escolha.action)
        val envio = escolha.getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java)!!
        // The stream URI sits inside the wrapped send intent, not on the chooser itself.
        val uri = envio.getParcelableExtra(Intent.EXTRA_STREAM, android.net.Uri::class.java)!!
        assertEquals("br.gov.sp.detran.consultas.fileprovider", uri.authority)
    }
}
