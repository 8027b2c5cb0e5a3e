/*
 * Opens AcompanhamentoSegundaVia2Activity with a tracking record built from a request seeded in
 * WsMultas, plus the user, under the app's string-resource keys. It then cancels from that screen:
 * tap cancel, confirm, and wait for the answer dialog. It checks the success text, that the cancel
 * button is hidden afterwards and that WsMultas no longer holds the request.
 */
package br.gov.sp.detran.consultas.antigas

import android.content.DialogInterface
import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.Button
import androidx.appcompat.app.AlertDialog
import androidx.test.core.app.ApplicationProvider
import br.gov.sp.detran.consultas.R
import br.gov.sp.detran.consultas.activity.AcompanhamentoSegundaVia2Activity
import br.gov.sp.detran.standin.StandInServer
import br.gov.sp.detran.standin.WsMultas
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.ConscryptMode
import org.robolectric.shadows.ShadowDialog

/** Cancelling a 2nd-copy request not yet posted, from its tracking screen. */
@RunWith(LegadoTestRunner::class)
@ConscryptMode(ConscryptMode.Mode.OFF)
class CancelarPeloAcompanhamentoTest {
    companion object {
        @BeforeClass @JvmStatic fun standIn() { StandInServer.iniciar() }
    }

    @Test
    fun cancelarOPedidoAindaNaoPostado() {
        Antigas.online()
        val user = SegundaVias.usuario("98765432100")
        // SegundaVias.acompanhamento turns this seeded request into the tracking extra the screen
        // is started with.
        val pedido = SegundaVias.pedido("98765432100", 1)
        val app = ApplicationProvider.getApplicationContext<android.app.Application>()
        val tela = Robolectric.buildActivity(AcompanhamentoSegundaVia2Activity::class.java,
            Intent(app, AcompanhamentoSegundaVia2Activity::class.java)
                .putExtra(app.getString(R.string.param_acompanhamento), SegundaVias.acompanhamento(pedido))
                .putExtra(app.getString(R.string.param_user), user)).setup().get()

        // No AR yet: nothing to track
        assertEquals(View.GONE, tela.requireViewById<View>(R.id.acompanhamento_ar_container).visibility)
        val cancelar = tela.requireViewById<Button>(R.id.acompanhamento_button_cancel)
        assertEquals(View.VISIBLE, cancelar.visibility)
        cancelar.performClick()
        // The confirmation is kept so the wait below can skip it and accept only the later answer
        // dialog.
        val confirmacao = ShadowDialog.getLatestDialog() as AlertDialog
        confirmacao.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        shadowOf(Looper.getMainLooper()).idle()

        // This is the same wait as in Cancelamento2ViaTest.cancelar, written out here because that
        // helper only takes a Cancelamento2ViaActivity.
        val resposta = Antigas.esperar { (ShadowDialog.getLatestDialog() as? AlertDialog)?.takeIf { it !== confirmacao && it.isShowing } }
        assertEquals("Solicitação da 2ª via da CNH cancelada com sucesso.",
            resposta.findViewById<android.widget.TextView>(android.R.id.message)!!.text.toString())
        // The same button reference is read again, showing that the screen hid it after the
        // successful cancel.
        assertEquals(View.GONE, cancelar.visibility)
        assertFalse(WsMultas.pedidos.containsKey("98765432100"))
    }
}
