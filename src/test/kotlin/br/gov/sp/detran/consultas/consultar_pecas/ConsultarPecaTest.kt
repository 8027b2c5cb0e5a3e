package br.gov.sp.detran.consultas.consultar_pecas

import android.Manifest
import android.graphics.Bitmap
import android.graphics.Color
import androidx.camera.lifecycle.ProcessCameraProvider
import androidx.compose.ui.test.ExperimentalTestApi
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performTextClearance
import androidx.compose.ui.test.performTextInput
import br.gov.sp.detran.consultas.MainActivity
import br.gov.sp.detran.standin.StandInServer
import com.google.zxing.BarcodeFormat
import com.google.zxing.qrcode.QRCodeWriter
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * Pesquisar Peças de Veículos without a login: from the login screen's card the app attests itself,
 * trades the attestation for a public token on the gateway, and looks a part up by its tag, typed or
 * read from its QR code, on the crv-pecas and vistorias services.
 */
@OptIn(ExperimentalTestApi::class)
@RunWith(RobolectricTestRunner::class)
class ConsultarPecaTest {

    companion object {
        @BeforeClass @JvmStatic fun standIn() { StandInServer.iniciar() }
    }

    @get:Rule
    val rule = createAndroidComposeRule<MainActivity>()

    /** From the login screen, through the first-time onboarding, to the search screen. */
    private fun abrirPesquisa() {
        rule.mainClock.advanceTimeBy(4_000)
        rule.waitForIdle()
        rule.onNodeWithText("Pesquisar Peças \n de Veículos").performScrollTo().performClick()
        rule.waitUntil(10_000) { existe("Continuar") }
        repeat(3) { rule.onNodeWithText("Continuar").performClick() }
        rule.onNodeWithText("Iniciar").performClick()
        rule.waitUntil(10_000) { existe("Consultar etiqueta") }
        rule.waitUntil(10_000) { StandInServer.chamadas.any { it.endsWith("x_mdpdd_idpsp_spok/attestation") } }
    }

    private fun existe(texto: String) = rule.onAllNodes(hasText(texto, substring = true)).fetchSemanticsNodes().isNotEmpty()

    private fun chamadasA(trecho: String) = StandInServer.chamadas.count { trecho in it }

    @Test
    fun aTypedTagShowsItsPartItsVehicleAndTheEngineNumberOfItsChassis() {
        abrirPesquisa()

        rule.onNode(hasSetTextAction()).performTextInput("SP00000000000002")
        rule.onNodeWithText("Consultar").performClick()

        rule.waitUntil(10_000) { existe("Bloco do Motor") && existe("KC08E2-B500300") }
        rule.onNodeWithText("Comercialização regulada pelo Detran-SP.").assertExists()
        rule.onNodeWithText("JKL7890").assertExists()
        rule.onNodeWithText("9C2JC4110BR500300").assertExists()
        rule.onNodeWithText("HONDA/CG 160").assertExists()
        rule.onNodeWithText("DESMONTE AUTO PEÇAS PAULISTA LTDA").assertExists()
        assertEquals(1, chamadasA("pecas/SP00000000000002"))
        assertEquals(1, chamadasA("pecas/arquivos/SP00000000000002"))
        assertEquals(1, chamadasA("veiculos"))
    }

    @Test
    fun aScannedQrCodeShowsThePartOfItsTag() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA)
        ProcessCameraProvider.frame = qrCode("https://www.detran.sp.gov.br/pecas/SP00000000000001")
        abrirPesquisa()

        rule.onNodeWithText("Leitor de QR-Code").performClick()

        rule.waitUntil(10_000) { existe("Porta Dianteira Esquerda") }
        rule.onNodeWithText("ABC1D23").assertExists()
        rule.onNodeWithText("9BWZZZ377VT004251").assertExists()
        assertEquals(1, chamadasA("pecas/SP00000000000001"))
        // Not an engine block: no look-up by chassis.
        assertEquals(0, chamadasA("veiculos"))
    }

    @Test
    fun anUnknownTagShowsThatThePartWasNotFound() {
        abrirPesquisa()

        rule.onNode(hasSetTextAction()).performTextInput("SP99999999999999")
        rule.onNodeWithText("Consultar").performClick()

        rule.waitUntil(10_000) { existe("Peça não localizada") }
        assertTrue(existe("Não encontramos registros para o código SP99999999999999"))
    }

    @Test
    fun anEmptyTagIsNotSearched() {
        abrirPesquisa()

        rule.onNode(hasSetTextAction()).performTextInput("SP1")
        rule.onNode(hasSetTextAction()).performTextClearance()
        rule.onNodeWithText("Consultar").performClick()
        rule.waitForIdle()

        rule.onNodeWithText("Consultar etiqueta").assertExists()
        assertEquals(0, chamadasA("pecas/"))
    }

    /** What the stand-in camera sees: a QR code holding [texto]. */
    private fun qrCode(texto: String): Bitmap {
        val m = QRCodeWriter().encode(texto, BarcodeFormat.QR_CODE, 320, 320)
        val bitmap = Bitmap.createBitmap(m.width, m.height, Bitmap.Config.ARGB_8888)
        for (x in 0 until m.width) for (y in 0 until m.height) bitmap.setPixel(x, y, if (m[x, y]) Color.BLACK else Color.WHITE)
        return bitmap
    }
}
