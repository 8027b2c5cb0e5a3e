package br.gov.sp.detran.consultas.antigas

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Looper
import br.gov.sp.detran.consultas.R
import br.gov.sp.detran.consultas.activity.VerificarPecasVeiculosActivity
import com.google.zxing.BarcodeFormat
import com.google.zxing.Result
import com.journeyapps.barcodescanner.BarcodeResult
import com.journeyapps.barcodescanner.CaptureActivity
import com.journeyapps.barcodescanner.CaptureManager
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

/** A used part's QR code of the Detran's dismantling system: the scanner reads it and the part's page opens. */
@RunWith(LegadoTestRunner::class)
class VerificarPecaTest {
    private val peca = "https://loja12.desmonte.detran.sp.gov.br/peca/SP00000000000001"

    /** Each test starts the app anew (its Application starts Koin). */
    @After fun fim() { org.koin.core.context.stopKoin() }

    @Test
    fun umaPecaDoDesmonteAbreSuaPagina() {
        val tela = PecasUsadas.abrir()
        PecasUsadas.lerQrCode(tela, peca)

        val escolha = PecasUsadas.aberto(tela)!!
        assertEquals(Intent.ACTION_CHOOSER, escolha.action)
        val abrir = escolha.getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java)!!
        assertEquals(Intent.ACTION_VIEW, abrir.action)
        assertEquals(Uri.parse(peca), abrir.data)
    }

    /** The camera granted at the prompt: zxing's scanner opens, and what it hands back opens the part's page. */
    @Test
    fun aLeituraLogoAposPermitirACameraAbreAPagina() {
        val tela = Robolectric.buildActivity(VerificarPecasVeiculosActivity::class.java).setup().get()
        tela.requireViewById<android.view.View>(R.id.scan_button).performClick()
        val pedido = shadowOf(tela).lastRequestedPermission
        assertEquals(listOf(Manifest.permission.CAMERA), pedido.requestedPermissions.toList())
        shadowOf(tela.application).grantPermissions(Manifest.permission.CAMERA)
        tela.onRequestPermissionsResult(pedido.requestCode, pedido.requestedPermissions, intArrayOf(PackageManager.PERMISSION_GRANTED))

        val leitor = shadowOf(tela).nextStartedActivityForResult
        assertEquals(CaptureActivity::class.java.name, shadowOf(tela).nextStartedActivity.component!!.className)
        // The scanner's answer for the code, as CaptureActivity builds it.
        val lido = CaptureManager.resultIntent(BarcodeResult(Result(peca, null, null, BarcodeFormat.QR_CODE), null), null)
        shadowOf(tela).receiveResult(leitor.intent, Activity.RESULT_OK, lido)
        shadowOf(Looper.getMainLooper()).idle()

        val abrir = PecasUsadas.aberto(tela)!!.getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java)!!
        assertEquals(Uri.parse(peca), abrir.data)
    }
}
