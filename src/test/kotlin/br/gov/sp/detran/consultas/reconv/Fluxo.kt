package br.gov.sp.detran.consultas.reconv

import br.gov.sp.detran.consultas.Entrada
import android.app.Application
import android.content.Intent
import android.os.Looper
import androidx.compose.ui.test.junit4.AndroidComposeTestRule
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.test.core.app.ApplicationProvider
import br.gov.sp.detran.consultas.MainActivity
import br.gov.sp.detran.consultas.notificacoes.Caixa
import com.google.mlkit.vision.face.FaceDetector
import com.welvifen.bccfacelib.camera.MainCameraActivity
import java.time.Duration
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

/** Test support for reconv: from the login to the contract, and the user in front of the camera. */
object Fluxo {
    const val REGISTRO = "RC2026000123"

    /** Logged in as Maria, from the inbox's RECONV message to the contract. */
    fun abrirContrato(rule: AndroidComposeTestRule<*, MainActivity>) {
        br.gov.sp.detran.consultas.notificacoes.Caixa.entrarAteHome(rule, Caixa.MARIA)
        rule.onNodeWithContentDescription("notificacoes", useUnmergedTree = true).performClick()
        Caixa.ver(rule, "Contrato de venda consignada")
        rule.onNodeWithText("Contrato de venda consignada").performClick()
        Caixa.ver(rule, "Contrato de Consignação")
    }

    /**
     * The face-capture library's camera opens; the face looks ahead, turns right for two seconds as
     * the check asks, looks ahead again for the picture, and the camera closes with it.
     */
    fun capturarRosto(rule: AndroidComposeTestRule<*, MainActivity>) {
        var pedido: Intent? = null
        val app = ApplicationProvider.getApplicationContext<Application>()
        Entrada.esperar(rule) {
            (shadowOf(rule.activity).nextStartedActivity ?: shadowOf(app).nextStartedActivity)
                ?.takeIf { it.component?.className == MainCameraActivity::class.java.name }
                ?.also { pedido = it } != null
        }
        val camera = Robolectric.buildActivity(MainCameraActivity::class.java, pedido).setup()
        var passos = 0
        while (!camera.get().isFinishing) {
            FaceDetector.pose = FaceDetector.Pose(headEulerAngleY = if (passos in 10 until 30) -30f else 0f)
            // The library times the checks by the wall clock: each frame takes a real tenth of a second.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            Thread.sleep(100)
            check(++passos < 300) { "a câmera não terminou a captura" }
        }
        FaceDetector.pose = FaceDetector.Pose()
        camera.pause().stop().destroy()
    }
}
