/*
 * Grants the camera permission and sets ProcessCameraProvider.frame to a QR code image before
 * opening the parts search. It then taps the reader button and waits for the part's description.
 * The plate and chassis shown are checked, along with the count of server calls. The permission
 * and the frame must both be set before abrir, ahead of the reader being opened.
 */
package br.gov.sp.detran.consultas.consultar_pecas

import android.Manifest
import androidx.camera.lifecycle.ProcessCameraProvider
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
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
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.ConscryptMode

/** A part's QR code read by the camera (zxing on the stand-in camera's frame) leads to the same result. */
@RunWith(RobolectricTestRunner::class)
@ConscryptMode(ConscryptMode.Mode.OFF)
class ConsultarPecaQrCodeTest {

    companion object {
        @BeforeClass @JvmStatic fun standIn() { StandInServer.iniciar() }
    }

    @get:Rule(order = 0)
    val rule = createAndroidComposeRule<MainActivity>()

    @get:Rule(order = 1)
    val relatorio = PesquisaDePecas.relatorio(rule)

    @Test
    fun aScannedQrCodeShowsThePartOfItsTag() {
        // Granted up front so that no permission prompt stands between the tap and the camera.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA)
        // The encoded link ends with the tag SP00000000000001, which is the path the single call
        // checked below must reach.
        ProcessCameraProvider.frame = PesquisaDePecas.qrCode("https://www.detran.sp.gov.br/pecas/SP00000000000001")
        PesquisaDePecas.abrir(rule)

        rule.onNodeWithText("Leitor de QR-Code").performClick()

        rule.waitUntil(10_000) { existe(rule, "Porta Dianteira Esquerda") }
        rule.onNodeWithText("ABC1D23").assertExists()
        rule.onNodeWithText("9BWZZZ377VT004251").assertExists()
        assertEquals(1, chamadasA("pecas/SP00000000000001"))
        // Not an engine block: no look-up by chassis.
        assertEquals(0, chamadasA("veiculos"))
    }
}
