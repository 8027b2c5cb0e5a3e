/*
 * Tracks a 2nd-copy request from the first screen to the intent for the second. A request is
 * registered for the CPF, abrir builds the first screen with the user under param_user, and a
 * birth date is picked. After search, the started intent is checked for its target class and for
 * the Acompanhamento it carries under param_acompanhamento.
 */
package br.gov.sp.detran.consultas.antigas

import android.content.Intent
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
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
 * Tracking a 2nd-copy request on AcompanhamentoSegundaVia1Activity, opened with the signed-in user
 * under param_user as the menu opens it: the birth date picked, the server's answer on the request
 * goes on to AcompanhamentoSegundaVia2Activity.
 */
@RunWith(LegadoTestRunner::class)
@ConscryptMode(ConscryptMode.Mode.OFF)
class AcompanhamentoPedidoTest {
    companion object {
        @BeforeClass @JvmStatic fun standIn() { StandInServer.iniciar() }

        /**
         * Shared with other tests, which open the same screen for their own cases; setup runs the
         * activity through create, start and resume.
         */
        fun abrir(cpf: String): AcompanhamentoSegundaVia1Activity {
            val app = ApplicationProvider.getApplicationContext<android.app.Application>()
            return Robolectric.buildActivity(AcompanhamentoSegundaVia1Activity::class.java,
                Intent(app, AcompanhamentoSegundaVia1Activity::class.java)
                    .putExtra(app.getString(R.string.param_user), SegundaVias.usuario(cpf))).setup().get()
        }
    }

    @Test
    fun acompanharOPedidoPelaDataDeNascimento() {
        Antigas.online()
        SegundaVias.pedido("12345678909", 4)
        val tela = abrir("12345678909")
        assertEquals("CPF: 123.456.789-09", tela.requireViewById<TextView>(R.id.acompanhamento_cpf).text.toString())

        // Month counts from zero, so 1985, 4, 10 fills the field as 10/05/1985.
        Antigas.escolherData(tela, tela.requireViewById(R.id.acompanhamento_text), 1985, 4, 10)
        assertEquals("10/05/1985", tela.requireViewById<EditText>(R.id.acompanhamento_text).text.toString())
        tela.requireViewById<TextView>(R.id.acompanhamento_button_search).performClick()

        // Waits, idling the main looper, until the search has started an activity.
        val aberta = Antigas.esperar { shadowOf(tela).nextStartedActivity }
        assertEquals(AcompanhamentoSegundaVia2Activity::class.java.name, aberta.component!!.className)
        // The answer travels as a Serializable extra and is cast back to Acompanhamento.
        val acompanhamento = aberta.getSerializableExtra(tela.getString(R.string.param_acompanhamento)) as Acompanhamento
        assertEquals("Maria Aparecida da Silva", acompanhamento.nome)
        // single() fails unless exactly one AR number is present.
        assertEquals("JT345678909BR", acompanhamento.ar.numeroAr.single())
        assertFalse(acompanhamento.cancelarCnh)
        // The first screen finishes once it has handed the answer on.
        assertTrue(tela.isFinishing)
    }
}
