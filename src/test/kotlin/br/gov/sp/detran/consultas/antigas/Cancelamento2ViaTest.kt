/*
 * Drives the cancel flow of Cancelamento2ViaActivity. abrir builds the screen with a user and a
 * Pesquisa shaped like the server's answer to a new request. cancelar taps the cancel text,
 * confirms and waits for the answer dialog; CancelamentoJaPostadoTest reuses both helpers. The
 * test seeds an open request in WsMultas and cancels it. It then checks the success text, that the
 * request is gone and that tapping OK finishes the screen.
 */
package br.gov.sp.detran.consultas.antigas

import android.content.DialogInterface
import android.content.Intent
import android.os.Looper
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.test.core.app.ApplicationProvider
import br.gov.sp.detran.consultas.R
import br.gov.sp.detran.consultas.activity.Cancelamento2ViaActivity
import br.gov.sp.detran.servicos.model.Pesquisa
import br.gov.sp.detran.standin.StandInServer
import br.gov.sp.detran.standin.WsMultas
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.ConscryptMode
import org.robolectric.shadows.ShadowDialog

/**
 * Cancelling a 2nd-copy request on Cancelamento2ViaActivity, started as SegundaViaCNH1Activity starts
 * it when the server answers that a request is already open and may be cancelled.
 */
@RunWith(LegadoTestRunner::class)
@ConscryptMode(ConscryptMode.Mode.OFF)
class Cancelamento2ViaTest {
    companion object {
        @BeforeClass @JvmStatic fun standIn() { StandInServer.iniciar() }

        /** Opens the screen with the user and the server's answer to the new request, under SegundaViaCNH1Activity's keys. */
        fun abrir(cpf: String, mensagem: String): Cancelamento2ViaActivity {
            val app = ApplicationProvider.getApplicationContext<android.app.Application>()
            // The Pesquisa carries only the fields the screen reads from the server's answer:
            // codigo, cancelarCnh and the message it displays.
            val resultado = Pesquisa().apply { codigo = 8; cancelarCnh = true; this.mensagem = mensagem }
            return Robolectric.buildActivity(Cancelamento2ViaActivity::class.java,
                Intent(app, Cancelamento2ViaActivity::class.java)
                    .putExtra(app.getString(R.string.useractivity), SegundaVias.usuario(cpf))
                    .putExtra(app.getString(R.string.licenseactivity), resultado)).setup().get()
        }

        /** Taps "Cancelar", says "Sim" and waits for the server's answer in a dialog. */
        fun cancelar(tela: Cancelamento2ViaActivity): AlertDialog {
            tela.requireViewById<TextView>(R.id.cancelar_segunda_via).performClick()
            // The confirmation is kept so that the wait below can tell the answer dialog apart
            // from it.
            val confirmacao = ShadowDialog.getLatestDialog() as AlertDialog
            confirmacao.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
            // Idling runs the work already posted to the main thread; the answer may arrive later,
            // which is why a wait follows.
            shadowOf(Looper.getMainLooper()).idle()
            // The block accepts only a showing AlertDialog other than the confirmation; anything
            // else yields null, so the wait goes on.
            return Antigas.esperar { (ShadowDialog.getLatestDialog() as? AlertDialog)?.takeIf { it !== confirmacao && it.isShowing } }
        }
    }

    @Test
    fun cancelarASolicitacaoEmAndamento() {
        Antigas.online()
        // The second argument of pedido differs between the cancel tests; with 0 the cancel
        // succeeds.
        SegundaVias.pedido("12345678909", 0)
        val tela = abrir("12345678909", "Já existe uma solicitação de 2ª via em andamento.")
        // The CPF is shown masked, so 12345678909 appears as 123.456.789-09.
        assertEquals("123.456.789-09", tela.requireViewById<TextView>(R.id.cpf).text.toString())
        assertEquals("Já existe uma solicitação de 2ª via em andamento.", tela.requireViewById<TextView>(R.id.mensagem_segunda_via).text.toString())

        val resposta = cancelar(tela)
        assertEquals("Solicitação da 2ª via da CNH cancelada com sucesso.",
            resposta.findViewById<TextView>(android.R.id.message)!!.text.toString())
        // The successful cancel removed the request from WsMultas.pedidos, which is keyed by CPF.
        assertFalse(WsMultas.pedidos.containsKey("12345678909"))
        resposta.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // The screen finishes once the answer's OK has been tapped and the looper idled.
        assertTrue(tela.isFinishing)
    }
}
