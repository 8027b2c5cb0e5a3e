package br.gov.sp.detran.consultas.consultar_veiculos

import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithText
import br.gov.sp.detran.consultas.Entrada
import br.gov.sp.detran.consultas.MainActivity
import br.gov.sp.detran.consultas.licenciamento.PdfRendererSemPdfium
import br.gov.sp.detran.standin.ConsultarVeiculos
import br.gov.sp.detran.standin.StandInServer
import java.io.File
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** Reprint a certificate: the citizen's certificates of the last 90 days by vehicle, then one's PDF. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp", shadows = [PdfRendererSemPdfium::class])  // no pdfium under Robolectric
class ReimprimirCertidaoTest {
    companion object { @BeforeClass @JvmStatic fun standIn() { StandInServer.iniciar() } }

    @get:Rule
    val rule = createAndroidComposeRule<MainActivity>()

    @Test
    fun aCitizenReprintsACertificateSheIssuedBefore() {
        val certidao = ConsultarVeiculos.certidoes.single { it.cpf == Entrada.MARIA }
        Passos.abrirConsulta(rule)
        Passos.clicar(rule, "Reimprimir certidão")
        Passos.clicar(rule, "Selecionar")

        Passos.esperarTexto(rule, "Selecione o veículo para reimprimir a certidão")
        rule.onNodeWithText("Qtd. de emissões").assertExists()
        rule.onNodeWithText(certidao.placa).assertExists()
        // The screen shows the date as LocalDate's ISO year-month-day text with its dashes
        // replaced by slashes.
        rule.onNodeWithText(certidao.emitidaEm.toLocalDate().toString().replace("-", "/")).assertExists()
        assertTrue(br.gov.sp.detran.standin.StandInServer.chamadas.any { it.endsWith("certidao/cpf/${Entrada.MARIA}") })

        // Its only certificate: the document, written to the cache under its name and shown
        Passos.clicar(rule, certidao.placa)
        Passos.clicar(rule, "Selecionar")
        Passos.esperarTexto(rule, "Voltar para o início")
        assertTrue(rule.activity.navController.currentDestination?.route!!.startsWith("consultarVeiculo/reimprimirCertidao/documento/"))
        // The name joins the plate and the issue time down to the second, so it points to this
        // certificate's file only.
        val pdf = File(rule.activity.cacheDir, "certidao_${certidao.placa}_" +
            certidao.emitidaEm.format(java.time.format.DateTimeFormatter.ofPattern("yyyyMMddHHmmss")) + ".pdf")
        // The file may be written after the screen appears, so its length is polled until it is
        // non-zero before reading.
        Entrada.esperar(rule) { pdf.length() > 0 }
        val texto = pdf.readText(Charsets.ISO_8859_1)
        // ISO_8859_1 maps every byte to one char, so the binary PDF reads without decoding errors
        // and its plain-text markers can be searched.
        assertTrue(texto.startsWith("%PDF") && texto.contains("Placa: ${certidao.placa}"))
    }
}
