/*
 * Searches restrictions for plate JKL7890 with a Renavam that doesn't match it, and expects the
 * server's not-found message, no started activity and an empty history. The dialog is polled
 * through Antigas.esperar until its text is something other than "Aguarde".
 */
package br.gov.sp.detran.consultas.antigas

import android.widget.Button
import android.widget.EditText
import br.gov.sp.detran.consultas.R
import br.gov.sp.detran.standin.StandInServer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.ConscryptMode
import org.robolectric.shadows.ShadowAlertDialog

/** The restriction search with a Renavam of another vehicle: the older server's message, nothing kept. */
@RunWith(LegadoTestRunner::class)
@ConscryptMode(ConscryptMode.Mode.OFF)
class RestricaoRenavamErradoTest {
    companion object {
        @BeforeClass @JvmStatic fun standIn() { StandInServer.iniciar() }
    }

    /**
     * Reads the newest AlertDialog's message; the test's lambda checks for a dialog before calling
     * it.
     */
    private fun mensagem() = shadowOf(ShadowAlertDialog.getLatestAlertDialog()).message.toString()

    @Test
    fun renavamDeOutroVeiculo() {
        val tela = Restricoes.pesquisa()
        tela.requireViewById<EditText>(R.id.txtPlaca).setText("JKL7890")
        tela.requireViewById<EditText>(R.id.txtRenavam).setText("12345678901")
        // The search runs after the click, so its alert is awaited rather than read at once.
        tela.requireViewById<Button>(R.id.btnPesquisar).performClick()

        // The server's message (after the task's "Aguarde"); no result screen and nothing kept.
        assertEquals("Veículo não encontrado para a placa e o Renavam informados.",
            Antigas.esperar { ShadowAlertDialog.getLatestAlertDialog()?.let { mensagem() }?.takeIf { it != "Aguarde" } })
        assertNull(shadowOf(tela).nextStartedActivity)
        // The history is read through a freshly built HistoricoConsultasActivity, so a count of 0
        // shows the failed search was not saved.
        assertEquals(0, Restricoes.historico().adapter.count)
    }
}
