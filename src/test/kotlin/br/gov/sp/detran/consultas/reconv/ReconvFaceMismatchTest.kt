package br.gov.sp.detran.consultas.reconv

import android.Manifest
import android.app.Application
import android.graphics.Bitmap
import android.graphics.Color
import androidx.camera.lifecycle.ProcessCameraProvider
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.test.core.app.ApplicationProvider
import br.gov.sp.detran.consultas.MainActivity
import br.gov.sp.detran.consultas.notificacoes.Caixa
import br.gov.sp.detran.standin.Reconv
import br.gov.sp.detran.standin.StandInServer
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.Shadows.shadowOf

/** A face other than the one held for the CPF: the face check shows its error and nothing is signed. */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [PdfSombra::class, PdfSombra.Pagina::class])
class ReconvFaceMismatchTest {
    companion object { @BeforeClass @JvmStatic fun standIn() { StandInServer.iniciar() } }

    @get:Rule
    val rule = createAndroidComposeRule<MainActivity>()

    @Test
    fun aFaceThatDoesNotMatchShowsTheError() {
        // Camera permission is granted on the application shadow before the flow asks for the
        // camera.
        shadowOf(ApplicationProvider.getApplicationContext<Application>()).grantPermissions(Manifest.permission.CAMERA)
        // Someone else in front of the camera.
        ProcessCameraProvider.frame = Bitmap.createBitmap(640, 480, Bitmap.Config.ARGB_8888)
            .apply { eraseColor(Color.rgb(205, 150, 110)) }
        Fluxo.abrirContrato(rule)
        // Accepting the contract is what starts the face capture.
        rule.onNodeWithText("De acordo, continuar").performClick()

        // Returns once the camera activity has finished, so the screen below reflects the face
        // check's answer.
        Fluxo.capturarRosto(rule)
        Caixa.ver(rule, "Não identificamos a compatibilidade necessária")
        rule.onNodeWithText("Acessar site TSE").assertExists()
        assertEquals("0", Reconv.consignacoes[Fluxo.REGISTRO]!!.status)
    }
}
