package br.gov.sp.detran.consultas.antigas

import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import br.gov.sp.detran.standin.StandInServer
import br.gov.sp.detran.standin.WsMultas
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.ConscryptMode
import org.robolectric.shadows.ShadowDialog

/**
 * Error path of the first step (SegundaViaCNH1Activity): a birth date that is not the CNH holder's is
 * refused by the server, and with nothing to cancel the screen shows the server's message under its
 * error title and stays.
 */
@RunWith(LegadoTestRunner::class)
@ConscryptMode(ConscryptMode.Mode.OFF)
class SegundaViaDataNaoConfereTest {
    companion object {
        @BeforeClass @JvmStatic fun standIn() { StandInServer.iniciar() }
    }

    @Test
    fun dataDeNascimentoRecusada() {
        Antigas.online()
        WsMultas.pedidos.remove("12345678909")
        val tela = SolicitacoesSegundaVia.abrir("12345678909")
        SolicitacoesSegundaVia.solicitar(tela, "12345678909", 1990, 0, 1)

        val dialogo = Antigas.esperar { (ShadowDialog.getLatestDialog() as? AlertDialog)?.takeIf { it.isShowing } }
        assertEquals("Data de nascimento não confere com a do condutor.", dialogo.findViewById<TextView>(android.R.id.message)!!.text.toString())
        assertEquals("Erro", dialogo.findViewById<TextView>(androidx.appcompat.R.id.alertTitle)!!.text.toString())
        assertNull(shadowOf(tela).nextStartedActivity)
        assertFalse(tela.isFinishing)
    }
}
