/*
 * Checks that the points search asks for a rating once. The first opening shows an AlertDialog,
 * and its negative button stores RATE_THIS_APP as true in RATE_THIS_APP_PREF. A second opening on
 * the same application context then shows no newer dialog.
 */
package br.gov.sp.detran.consultas.antigas

import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.os.Looper
import androidx.appcompat.app.AlertDialog
import androidx.test.core.app.ApplicationProvider
import br.gov.sp.detran.consultas.activity.PesquisaPontosActivity
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.ConscryptMode
import org.robolectric.shadows.ShadowDialog
import java.time.Duration

/**
 * The points search (PesquisaPontosActivity) asks for the app's rating 3 s after it opens, once: the
 * rating preferences keep that it asked, and opened again it asks no more.
 */
@RunWith(LegadoTestRunner::class)
@ConscryptMode(ConscryptMode.Mode.OFF)
class AvaliacaoUmaVezTest {

    @Test
    fun pedeUmaVez() {
        val app = ApplicationProvider.getApplicationContext<android.app.Application>()
        // Each call runs the full activity lifecycle, then advances the main looper three seconds
        // so that delayed posts run before the dialog is read.
        fun abrir() = Robolectric.buildActivity(PesquisaPontosActivity::class.java,
            Intent(app, PesquisaPontosActivity::class.java).putExtra("usuarioLogado", Antigas.usuario("12345678909"))).setup().get()
            .also { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3)) }

        abrir()
        val pedido = ShadowDialog.getLatestDialog() as AlertDialog
        assertTrue(pedido.isShowing)
        pedido.getButton(DialogInterface.BUTTON_NEGATIVE).performClick()
        assertTrue(app.getSharedPreferences("RATE_THIS_APP_PREF", Context.MODE_PRIVATE).getBoolean("RATE_THIS_APP", false))

        abrir()
        // This is an identity check: if the second opening had shown any dialog, even an equal
        // one, the latest dialog would be a different object.
        assertSame(pedido, ShadowDialog.getLatestDialog())
    }
}
