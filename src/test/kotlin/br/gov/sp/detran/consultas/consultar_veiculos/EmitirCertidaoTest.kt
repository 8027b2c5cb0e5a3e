package br.gov.sp.detran.consultas.consultar_veiculos

import android.content.Intent
import android.net.Uri
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.onNodeWithText
import br.gov.sp.detran.consultas.Entrada
import br.gov.sp.detran.consultas.MainActivity
import br.gov.sp.detran.consultas.licenciamento.PdfRendererSemPdfium
import br.gov.sp.detran.standin.ConsultarVeiculos
import br.gov.sp.detran.standin.StandInServer
import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * Issue a vehicle's certificate (certidão): its fee, the fee's Pix charge (open until the test pays
 * it), the certificate created once paid, and its PDF shown and shared.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp", shadows = [PdfRendererSemPdfium::class])  // no pdfium under Robolectric
class EmitirCertidaoTest {
    companion object { @BeforeClass @JvmStatic fun standIn() { StandInServer.iniciar() } }

    @get:Rule
    val rule = createAndroidComposeRule<MainActivity>()

    @Test
    fun aCitizenPaysTheCertificateFeeWithPixAndGetsTheCertificate() {
        Passos.abrirConsulta(rule)
        Passos.iniciarServico(rule, "Meus veículos")
        Passos.esperarTexto(rule, "FGH4I56")
        Passos.clicar(rule, "FGH4I56")
        Passos.clicar(rule, "Selecionar")
        Passos.esperarTexto(rule, "Dados do veículo")
        Passos.clicar(rule, "Emitir certidão")

        // The fee, from the stand-in's fee table
        Passos.esperarTexto(rule, "Total da certidão")
        Passos.esperarTexto(rule, "27,52")
        Passos.clicar(rule, "Pagar com Pix")

        Passos.esperarTexto(rule, "Copiar código para pagar")
        val cobranca = ConsultarVeiculos.cobrancas.single()
        rule.onNodeWithText(cobranca.codigo).assertExists()
        Passos.passarTempo(rule, 15)
        assertFalse(Entrada.temTexto(rule, "Seu pagamento foi confirmado"))
        val antes = ConsultarVeiculos.certidoes.size

        // Paid: the next poll sees it and asks for the certificate, the one after goes on
        assertTrue(ConsultarVeiculos.pagarPix(cobranca.codigo))
        Passos.esperarPagamento(rule, "Seu pagamento foi confirmado")
        assertTrue(cobranca.certidao != null)
        assertEquals(antes + 1, ConsultarVeiculos.certidoes.size)

        assertTrue(cobranca.certidao!!.placa == "FGH4I56")

        // "Continuar": the certificate's document, written to the cache and shown
        Passos.clicar(rule, "Continuar")
        Passos.esperarTexto(rule, "Voltar para o início")
        assertEquals("consultarVeiculo/documentoCertidao/{placa}/{renavam}", rule.activity.navController.currentDestination?.route)
        val pdf = File(rule.activity.cacheDir, "certidao.pdf")
        Entrada.esperar(rule) { pdf.length() > 0 }
        val texto = pdf.readText(Charsets.ISO_8859_1)
        assertTrue(texto.startsWith("%PDF"))
        assertTrue(texto.contains("Placa: FGH4I56"))

        // Shared: its button (an icon, no text, over "Voltar para o início") opens the system's chooser
        // with that file, through the app's FileProvider
        generateSequence { shadowOf(rule.activity).nextStartedActivity }.count()
        val semTexto = SemanticsMatcher("sem texto") { !it.config.contains(SemanticsProperties.Text) }
        val botao = rule.onAllNodes(hasClickAction() and semTexto).fetchSemanticsNodes().single { it.boundsInRoot.top > 400f && it.boundsInRoot.left >= 0f }
        rule.onNode(SemanticsMatcher("compartilhar") { it.id == botao.id }).performClick()
        val escolha = generateSequence { shadowOf(rule.activity).nextStartedActivity }.single { it.action == Intent.ACTION_CHOOSER }
        @Suppress("DEPRECATION") val envio = escolha.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(Intent.ACTION_SEND, envio.action)
        assertEquals("application/pdf", envio.type)
        @Suppress("DEPRECATION") val uri = envio.getParcelableExtra<Uri>(Intent.EXTRA_STREAM)!!
        assertEquals("br.gov.sp.detran.consultas.fileprovider", uri.authority)
        assertTrue(uri.path!!.endsWith("/certidao.pdf"))
    }
}
