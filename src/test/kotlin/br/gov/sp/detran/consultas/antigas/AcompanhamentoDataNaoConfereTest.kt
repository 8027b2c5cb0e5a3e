/*
 * Checks that tracking a 2nd-copy request is refused both when the birth date is missing and when
 * it is wrong. The screen is opened through AcompanhamentoPedidoTest.abrir, and search is tapped
 * twice: first with no date, then with a date picked through Antigas.escolherData. Both times the
 * test waits for the error dialog and checks its text.
 */
package br.gov.sp.detran.consultas.antigas

import android.content.Intent
import android.widget.EditText
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import br.gov.sp.detran.consultas.R
import br.gov.sp.detran.consultas.activity.AcompanhamentoSegundaVia1Activity
import br.gov.sp.detran.consultas.activity.AcompanhamentoSegundaVia2Activity
import br.gov.sp.detran.servicos.model.segundaviacnh.Acompanhamento
import br.gov.sp.detran.standin.StandInServer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.ConscryptMode
import org.robolectric.shadows.ShadowDialog

/**
 * No birth date, then one that does not match the driver's: each time the server's message in the error dialog,
 * nothing opened, the screen stays.
 */
@RunWith(LegadoTestRunner::class)
@ConscryptMode(ConscryptMode.Mode.OFF)
class AcompanhamentoDataNaoConfereTest {
    companion object {
        @BeforeClass @JvmStatic fun standIn() { StandInServer.iniciar() }
    }

    @Test
    fun dataDeNascimentoQueNaoConfere() {
        Antigas.online()
        SegundaVias.pedido("12345678909", 4)
        val tela = AcompanhamentoPedidoTest.abrir("12345678909")
        tela.requireViewById<TextView>(R.id.acompanhamento_button_search).performClick()
        // A progress dialog may also be showing, so the newest visible dialog that is not a
        // ProgressDialog is taken.
        val semData = Antigas.esperar { ShadowDialog.getShownDialogs().lastOrNull { it.isShowing && it !is android.app.ProgressDialog } }
        assertEquals("Data de nascimento não confere com a do condutor.",
            semData.findViewById<TextView>(android.R.id.message)!!.text.toString())
        // Dismissed so that the next wait, which looks only at showing dialogs, cannot return this
        // same dialog at once.
        semData.dismiss()

        // Month counts from zero: 1990, 0, 1 is 1 January 1990.
        Antigas.escolherData(tela, tela.requireViewById(R.id.acompanhamento_text), 1990, 0, 1)
        tela.requireViewById<TextView>(R.id.acompanhamento_button_search).performClick()

        val aviso = Antigas.esperar { ShadowDialog.getShownDialogs().lastOrNull { it.isShowing && it !is android.app.ProgressDialog } }
        assertEquals("Data de nascimento não confere com a do condutor.",
            aviso.findViewById<TextView>(android.R.id.message)!!.text.toString())
        // Null here means the search started no activity.
        assertNull(shadowOf(tela).nextStartedActivity)
        assertFalse(tela.isFinishing)
    }
}
