/*
 * Opens the oldest tracking screen for a CPF for which this test registers no request, picks a
 * birth date and searches. The test then waits for the alert with the server's message and checks
 * that no activity was started.
 */
package br.gov.sp.detran.consultas.antigas

import android.content.Intent
import android.widget.Button
import androidx.test.core.app.ApplicationProvider
import br.gov.sp.detran.consultas.R
import br.gov.sp.detran.consultas.activity.AcompanhamentoSegundaVia_1
import br.gov.sp.detran.standin.StandInServer
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.ConscryptMode
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog

/** AcompanhamentoSegundaVia_1 for a citizen with no 2nd-copy request: the older server says so and the screen shows it. */
@RunWith(LegadoTestRunner::class)
@ConscryptMode(ConscryptMode.Mode.OFF)
class AcompanhamentoSemPedidoAntigoTest {
    companion object {
        @BeforeClass @JvmStatic fun standIn() { StandInServer.iniciar() }
    }

    @Test
    fun semPedidoOServidorDizEATelaMostra() {
        Antigas.online()
        val app = ApplicationProvider.getApplicationContext<android.app.Application>()
        val tela = Robolectric.buildActivity(AcompanhamentoSegundaVia_1::class.java,
            Intent(app, AcompanhamentoSegundaVia_1::class.java).putExtra("usuarioLogado", Antigas.usuario("98765432100"))).setup().get()
        // Month counts from zero: 1990, 10, 22 is 22 November 1990.
        Antigas.escolherData(tela, tela.requireViewById(R.id.edtDataNascimento), 1990, 10, 22)
        tela.requireViewById<Button>(R.id.btnAvancar).performClick()

        // getLatestAlertDialog is null until an alert is shown, and takeIf keeps the result null
        // while only a progress dialog is up, so esperar keeps idling.
        val aviso = Antigas.esperar { ShadowAlertDialog.getLatestAlertDialog()?.takeIf { it.isShowing && it !is android.app.ProgressDialog } }
        assertEquals("Não há pedido de 2ª via para este CPF.", shadowOf(aviso).message.toString())
        assertEquals(null, shadowOf(tela).nextStartedActivity)
    }
}
