package br.gov.sp.detran.consultas.antigas

import android.view.KeyEvent
import android.widget.ImageView
import br.gov.sp.detran.consultas.R
import br.gov.sp.detran.indicacao.activity.CameraActivity
import br.gov.sp.detran.indicacao.activity.DetalheImagemActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowCamera

/**
 * Driver indication, a photo: the form's first step opens the camera (the face under the mask,
 * front camera), the picture becomes the requester's photo and frees the signature; the filled
 * row then shows the picture in full (DetalheImagemActivity), which "Fechar" closes.
 */
@RunWith(LegadoTestRunner::class)
class IndicacaoFotoTest {

    @After fun fim() { org.koin.core.context.stopKoin() }

    @Test
    fun fotografarEVerAFoto() {
        val form = Indicacao.abrir(outroEstado = true)
        assertFalse(form.rowAssinaturaSolicitante.isEnabled)

        val camera = Indicacao.fotografar(form, form.rowFotoSolicitante)
        assertTrue(camera.getBooleanExtra("HAS_MASK", false))
        assertEquals(0, camera.getIntExtra("CAMERA_FACING", -1))
        Antigas.esperar { form.fotoSolicitante.conteudoArquivo }
        assertNotNull(form.imgFotoSolicitanteCabecalho.drawable)
        assertTrue(form.rowAssinaturaSolicitante.isEnabled)

        form.rowFotoSolicitante.performClick()
        val pedido = shadowOf(form).nextStartedActivityForResult
        assertEquals(DetalheImagemActivity::class.java.name, pedido.intent.component!!.className)
        val detalhe = Robolectric.buildActivity(DetalheImagemActivity::class.java, pedido.intent).setup().get()
        assertNotNull(detalhe.requireViewById<ImageView>(R.id.imagemDetalhe).drawable)
        shadowOf(detalhe).clickMenuItem(R.id.action_fechar)
        assertTrue(detalhe.isFinishing)
    }

    /** On a device whose camera does not open, the menu key takes no picture. */
    @Test
    fun semCameraATeclaMenuNaoFotografa() {
        ShadowCamera.clearCameraInfo()
        val camera = Robolectric.buildActivity(CameraActivity::class.java).setup().get()
        camera.onKeyDown(KeyEvent.KEYCODE_MENU, KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MENU))
        assertFalse(camera.isFinishing)
    }
}
