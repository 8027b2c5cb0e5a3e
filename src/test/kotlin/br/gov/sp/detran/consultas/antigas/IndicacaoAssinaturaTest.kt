/*
 * Drives the signature screens by hand under Robolectric. Each activity is built from the intent
 * its predecessor recorded as started for result, and each result is handed back with
 * receiveResult. That lets the chain of form, pad 0, pad 1 and alignment run without a real
 * activity stack. Stored pieces are read from the app's private SharedPreferences, named after the
 * package, under PREFERENCES_ASSINATURA plus the piece index.
 */
package br.gov.sp.detran.consultas.antigas

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.view.MotionEvent
import android.widget.LinearLayout
import br.gov.sp.detran.consultas.R
import br.gov.sp.detran.indicacao.activity.AssinaturaActivity
import br.gov.sp.detran.indicacao.activity.ResultadoAssinaturaActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

/**
 * Driver indication, the requester's signature in two pieces: each piece is signed on its pad
 * (the menu's confirm keeps it and opens the next pad), "Salvar" opens the pieces side by side,
 * a piece is dragged into line, "Salvar" keeps the aligned signature; the pads close in turn and
 * the form shows the signature and frees the documents. Back from a pad leaves the piece before it
 * under its own index.
 */
@RunWith(LegadoTestRunner::class)
class IndicacaoAssinaturaTest {

    /** Each test starts the app anew (its Application starts Koin). */
    @After fun fim() { org.koin.core.context.stopKoin() }

    @Test
    fun assinarAlinharESalvar() {
        val form = Indicacao.abrir(outroEstado = true)
        // The signature row stays disabled until the requester's photo is in, so the photo is
        // taken and its file awaited before the row is clicked.
        Indicacao.fotografar(form, form.rowFotoSolicitante)
        Antigas.esperar { form.fotoSolicitante.conteudoArquivo }

        form.rowAssinaturaSolicitante.performClick()
        val pedido = shadowOf(form).nextStartedActivityForResult
        // setup() runs the pad through create, start and resume with the intent the form recorded,
        // so the pad sees the form's extras.
        val pad0 = Robolectric.buildActivity(AssinaturaActivity::class.java, pedido.intent).setup().get()
        assertEquals(form.getString(R.string.title_passaporte), pad0.supportActionBar!!.title)
        // The save button is disabled on an empty pad and becomes enabled only after
        // Indicacao.riscar has drawn on it.
        assertFalse(pad0.saveButton.isEnabled)
        Indicacao.riscar(pad0.signaturePad)
        assertTrue(pad0.saveButton.isEnabled)
        shadowOf(pad0).clickMenuItem(R.id.action_confirm)
        val prefs = form.getSharedPreferences(form.packageName, Context.MODE_PRIVATE)
        assertNotNull(prefs.getString("PREFERENCES_ASSINATURA0", null))

        // Confirming on pad 0 starts another pad with ASSINATURA_INDEX 1; the -1 is only the
        // default used if the extra is missing.
        val proximo = shadowOf(pad0).nextStartedActivityForResult
        assertEquals(1, proximo.intent.getIntExtra("ASSINATURA_INDEX", -1))
        val pad1 = Robolectric.buildActivity(AssinaturaActivity::class.java, proximo.intent).setup().get()
        Indicacao.riscar(pad1.signaturePad)
        // On the second pad the save button, not the menu, stores the piece and starts the
        // alignment screen with PARAM_INDEX 1.
        pad1.saveButton.performClick()
        assertNotNull(prefs.getString("PREFERENCES_ASSINATURA1", null))

        val alinhar = shadowOf(pad1).nextStartedActivityForResult
        assertEquals(1, alinhar.intent.getIntExtra("PARAM_INDEX", -1))
        val resultado = Robolectric.buildActivity(ResultadoAssinaturaActivity::class.java, alinhar.intent).setup().get()
        val pedacos = resultado.requireViewById<LinearLayout>(R.id.signatureContainer)
        assertEquals(2, pedacos.childCount)
        val segundo = pedacos.getChildAt(1)
        // Drag worked through: down at x=100, move to x=60, up at x=60, so the piece shifts by 60
        // − 100 = −40 px; the assertion allows 0.5 px either way.
        segundo.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 100f, 50f, 0))
        segundo.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, 60f, 50f, 0))
        segundo.dispatchTouchEvent(MotionEvent.obtain(0, 20, MotionEvent.ACTION_UP, 60f, 50f, 0))
        assertEquals(-40f, segundo.translationX, 0.5f)

        shadowOf(resultado).clickMenuItem(R.id.action_save)
        // takeIf turns false into null, so the lambda yields a value only once the alignment
        // screen is finishing.
        Antigas.esperar { resultado.isFinishing.takeIf { it } }
        assertEquals(Activity.RESULT_OK, shadowOf(resultado).resultCode)
        // The saved signature comes back as a non-empty HEXADECIMAL_IMAGE extra with RESULT_OK.
        assertTrue(shadowOf(resultado).resultIntent.getStringExtra("HEXADECIMAL_IMAGE")!!.isNotEmpty())

        // Results travel back down the chain. The alignment's result finishes pad 1, and pad 1's
        // own result code and intent are then given to pad 0, which finishes too.
        shadowOf(pad1).receiveResult(alinhar.intent, Activity.RESULT_OK, shadowOf(resultado).resultIntent)
        assertTrue(pad1.isFinishing)
        shadowOf(pad0).receiveResult(proximo.intent, shadowOf(pad1).resultCode, shadowOf(pad1).resultIntent)
        assertTrue(pad0.isFinishing)
        // The form receives pad 0's result under the request code it used to open pad 0.
        Indicacao.devolver(form, pedido.requestCode, pad0)
        Antigas.esperar { form.assinaturaSolicitante.conteudoArquivo }
        // The front-document row is enabled only after the signature file is in place.
        assertTrue(form.rowDocumentoFrente.isEnabled)
    }

    @Test
    fun voltarDoProximoPedaco() {
        val pad0 = Robolectric.buildActivity(AssinaturaActivity::class.java,
            Intent(Indicacao.app, AssinaturaActivity::class.java).putExtra("REQUEST_CODE", 1)).setup().get()
        Indicacao.riscar(pad0.signaturePad)
        shadowOf(pad0).clickMenuItem(R.id.action_confirm)
        val proximo = shadowOf(pad0).nextStartedActivityForResult
        val pad1 = Robolectric.buildActivity(AssinaturaActivity::class.java, proximo.intent).setup().get()
        // Backing out of pad 1 produces whatever result pad 1 sets, and that result is handed to
        // pad 0 just as a finished piece would be.
        pad1.onBackPressed()
        shadowOf(pad0).receiveResult(proximo.intent, shadowOf(pad1).resultCode, shadowOf(pad1).resultIntent)

        Indicacao.riscar(pad0.signaturePad)
        shadowOf(pad0).clickMenuItem(R.id.action_confirm)
        // Confirming on pad 0 again reopens index 1, and no piece 1 was stored by the abandoned
        // pad.
        assertEquals(1, shadowOf(pad0).nextStartedActivityForResult.intent.getIntExtra("ASSINATURA_INDEX", -1))
        assertNull(pad0.getSharedPreferences(pad0.packageName, Context.MODE_PRIVATE).getString("PREFERENCES_ASSINATURA1", null))
    }
}
