/*
 * Walks from a 2nd-copy request's tracking screen to the Correios tracking of its AR. The request
 * is registered through SegundaVias, and the tracking screen is built with the extras the previous
 * screen would pass. Tapping the AR number starts an intent, which is then used to build
 * AcompanhamentoCorreiosActivity, so the second screen receives exactly what the first one sent.
 */
package br.gov.sp.detran.consultas.antigas

import android.content.Intent
import android.widget.ListView
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import br.gov.sp.detran.consultas.R
import br.gov.sp.detran.consultas.activity.AcompanhamentoCorreiosActivity
import br.gov.sp.detran.consultas.activity.AcompanhamentoSegundaVia2Activity
import br.gov.sp.detran.standin.StandInServer
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.ConscryptMode

/** A 2nd-copy request's tracking (AcompanhamentoSegundaVia2Activity) → its AR's Correios events. */
@RunWith(LegadoTestRunner::class)
@ConscryptMode(ConscryptMode.Mode.OFF)
class AcompanhamentoCorreiosTest {
    companion object {
        /**
         * Runs once for the class, before any test, so the server is up when the screens' tasks
         * call it.
         */
        @BeforeClass @JvmStatic fun standIn() { StandInServer.iniciar() }
    }

    @Test
    fun acompanharAEntregaPelosCorreios() {
        // Marks the device online, since the tasks check connectivity before calling.
        Antigas.online()
        val user = SegundaVias.usuario("12345678909")
        val pedido = SegundaVias.pedido("12345678909", 4)   // posted 1 day ago: posted, in transit
        val app = ApplicationProvider.getApplicationContext<android.app.Application>()
        val tela = Robolectric.buildActivity(AcompanhamentoSegundaVia2Activity::class.java,
            Intent(app, AcompanhamentoSegundaVia2Activity::class.java)
                .putExtra(app.getString(R.string.param_acompanhamento), SegundaVias.acompanhamento(pedido))
                .putExtra(app.getString(R.string.param_user), user)).setup().get()

        assertEquals("Maria Aparecida da Silva", tela.requireViewById<TextView>(R.id.acompanhamento_name).text.toString())
        assertEquals("ainda não emitido", tela.requireViewById<TextView>(R.id.acompanhamento_issue_date).text.toString())
        val ar = tela.requireViewById<TextView>(R.id.acompanhamento_ar)
        assertEquals("JT345678909BR", ar.text.toString())

        ar.performClick()
        // The click's answer arrives on the main thread; esperar idles the main looper until an
        // activity has been started, failing after 20 seconds.
        val paraCorreios = Antigas.esperar { shadowOf(tela).nextStartedActivity }
        val correios = Robolectric.buildActivity(AcompanhamentoCorreiosActivity::class.java, paraCorreios).setup().get()
        // The 11 CPF digits come back masked: 12345678909 is shown as 123.456.789-09.
        assertEquals("123.456.789-09", correios.requireViewById<TextView>(R.id.acompanhamento_cpf).text.toString())
        assertEquals("JT345678909BR", correios.requireViewById<TextView>(R.id.acompanhamento_ar).text.toString())
        val eventos = correios.requireViewById<ListView>(R.id.eventosListView)
        // Exactly two events; each row below is inflated fresh by getView, with no view given to
        // recycle.
        assertEquals(2, eventos.adapter.count)
        // Newest first
        val primeiro = eventos.adapter.getView(0, null, eventos)
        assertEquals("Objeto em trânsito - por favor aguarde", primeiro.requireViewById<TextView>(R.id.evento_descricao).text.toString())
        val ultimo = eventos.adapter.getView(1, null, eventos)
        assertEquals("Objeto postado", ultimo.requireViewById<TextView>(R.id.evento_descricao).text.toString())
    }
}
