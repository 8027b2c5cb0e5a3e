package br.gov.sp.detran.consultas.antigas

import android.app.Activity
import android.content.Intent
import android.hardware.Camera
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import br.gov.sp.detran.consultas.R
import br.gov.sp.detran.consultas.activity.VerificarPecasVeiculosActivity
import br.gov.sp.detran.consultas.util.ScannerActivity
import com.google.zxing.BarcodeFormat
import com.google.zxing.qrcode.QRCodeWriter
import org.junit.Assert.assertEquals
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowCamera

/** What the used-parts check's tests do as the user: open the screen, tap scan, show the camera a QR code. */
object PecasUsadas {

    fun abrir(): VerificarPecasVeiculosActivity {
        val app = ApplicationProvider.getApplicationContext<android.app.Application>()
        shadowOf(app).grantPermissions(android.Manifest.permission.CAMERA)
        return Robolectric.buildActivity(VerificarPecasVeiculosActivity::class.java).setup().get()
    }

    /**
     * Taps "scan": the scanner opens; the device's back camera sees [texto] as a QR code; what the scanner
     * hands back goes to the parts screen as its result.
     */
    fun lerQrCode(tela: VerificarPecasVeiculosActivity, texto: String) {
        tela.requireViewById<android.view.View>(R.id.scan_button).performClick()
        val pedido = shadowOf(tela).nextStartedActivityForResult
        assertEquals(ScannerActivity::class.java.name, pedido.intent.component!!.className)
        // The same start is also in the list of started activities: it is the scanner's.
        assertEquals(ScannerActivity::class.java.name, shadowOf(tela).nextStartedActivity.component!!.className)

        ShadowCamera.addCameraInfo(0, Camera.CameraInfo().apply { facing = Camera.CameraInfo.CAMERA_FACING_BACK })
        val scanner = Robolectric.buildActivity(ScannerActivity::class.java, pedido.intent).setup().get()
        val camera = Antigas.esperar { scanner.scannerView.cameraWrapper }.camera
        val tamanho = camera.parameters.previewSize
        shadowOf(camera).invokePreviewCallback(luminancia(texto, tamanho.width, tamanho.height))
        shadowOf(Looper.getMainLooper()).idle()

        val scannerSombra = shadowOf(scanner)
        assertEquals(Activity.RESULT_OK, scannerSombra.resultCode)
        shadowOf(tela).receiveResult(pedido.intent, scannerSombra.resultCode, scannerSombra.resultIntent)
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** A preview frame's luminance plane (what the camera gives first) showing [texto] as a QR code. */
    private fun luminancia(texto: String, largura: Int, altura: Int): ByteArray {
        val lado = minOf(largura, altura)
        val m = QRCodeWriter().encode(texto, BarcodeFormat.QR_CODE, lado, lado)
        val y = ByteArray(largura * altura * 3 / 2) { 0x80.toByte() }
        for (i in 0 until largura * altura) y[i] = 0xFF.toByte()
        val x0 = (largura - lado) / 2
        val y0 = (altura - lado) / 2
        for (yy in 0 until lado) for (xx in 0 until lado) if (m[xx, yy]) y[(y0 + yy) * largura + x0 + xx] = 0
        return y
    }

    fun aberto(tela: Activity): Intent? = shadowOf(tela).nextStartedActivity
}
