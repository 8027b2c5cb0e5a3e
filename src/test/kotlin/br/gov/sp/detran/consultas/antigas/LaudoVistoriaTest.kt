package br.gov.sp.detran.consultas.antigas

import android.content.Intent
import android.widget.ListView
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import br.gov.sp.detran.consultas.R
import br.gov.sp.detran.consultas.activity.PesquisarVeiculoUsuarioForteActivity
import br.gov.sp.detran.consultas.activity.VeiculoProprioRestricaoResultado
import br.gov.sp.detran.consultas.activity.laudovistoria.LaudoVistoriaActivity
import br.gov.sp.detran.consultas.activity.laudovistoria.MotivoResultadoActivity
import br.gov.sp.detran.standin.StandInServer
import br.gov.sp.detran.standin.WsMultas
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.After
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.ConscryptMode
import repository.UserRepository

/**
 * A vehicle's inspection reports, from the search of another vehicle (PesquisarVeiculoUsuarioForteActivity):
 * once the search (PesquisaTask) answers, BuscarLaudoVistoriaTask
 * fetches the reports kept for the plate and the restriction result opens with them; its "laudo" button
 * lists them (LaudoVistoriaActivity); tapping the refused one opens its grouped items and block reasons.
 * A plate without reports: the result opens all the same, and the button shows the server's message.
 */
@RunWith(LegadoTestRunner::class)
@ConscryptMode(ConscryptMode.Mode.OFF)
class LaudoVistoriaTest {
    companion object {
        @BeforeClass @JvmStatic fun standIn() { StandInServer.iniciar() }
    }

    /** Each test starts the app anew (its Application starts Koin). */
    @After fun fim() { org.koin.core.context.stopKoin() }

    /** The search of Maria's vehicle; the restriction result that opens. */
    private fun resultado(placa: String, renavam: String): VeiculoProprioRestricaoResultado {
        Antigas.online()
        val app = ApplicationProvider.getApplicationContext<android.app.Application>()
        val maria = MeusVeiculos.usuario().apply { logado = 1; token = WsMultas.entrar(MeusVeiculos.MARIA) }
        // The task sends the session of the user signed in on the device.
        UserRepository(app, 3).apply { save(maria); close() }
        val tela = Robolectric.buildActivity(PesquisarVeiculoUsuarioForteActivity::class.java,
            Intent(app, PesquisarVeiculoUsuarioForteActivity::class.java)
                .putExtra(app.getString(R.string.paramUsuarioParcelable), maria)).setup().get()
        tela.plateField.setText(placa)
        tela.renavamField.setText(renavam)
        Portal.tocar(tela, R.id.btnPesquisar)
        val paraResultado = Antigas.esperar { shadowOf(tela).nextStartedActivity }
        assertEquals(VeiculoProprioRestricaoResultado::class.java.name, paraResultado.component!!.className)
        return Robolectric.buildActivity(VeiculoProprioRestricaoResultado::class.java, paraResultado).setup().get()
    }

    @Test
    fun verOsLaudosEOsMotivosDoBloqueio() {
        val resultado = resultado("ABC1D23", "12345678901")
        resultado.requireViewById<android.view.View>(R.id.result_veiculo_laudo_button).performClick()
        val paraLaudos = shadowOf(resultado).nextStartedActivity
        assertEquals(LaudoVistoriaActivity::class.java.name, paraLaudos.component!!.className)
        val tela = Robolectric.buildActivity(LaudoVistoriaActivity::class.java, paraLaudos).setup().get()

        assertEquals("ABC1D23", tela.requireViewById<TextView>(R.id.placa_text).text.toString())
        val lista = tela.requireViewById<ListView>(R.id.items_list)
        assertEquals(2, lista.adapter.count)
        val reprovado = lista.adapter.getView(1, null, lista)
        assertEquals("REPROVADO", reprovado.requireViewById<TextView>(R.id.status).text.toString())
        reprovado.performClick()

        val aberto = shadowOf(tela).nextStartedActivity
        assertEquals(MotivoResultadoActivity::class.java.name, aberto.component!!.className)
        val motivos = Robolectric.buildActivity(MotivoResultadoActivity::class.java, aberto).setup().get()
        assertEquals("12345678901", motivos.requireViewById<TextView>(R.id.renavam_text).text.toString())
        val itens = motivos.requireViewById<ListView>(R.id.items_list)
        assertEquals(1, itens.adapter.count)
        assertEquals("FAROL DIANTEIRO ESQUERDO",
            itens.adapter.getView(0, null, itens).requireViewById<TextView>(R.id.text).text.toString())
        assertEquals("Chassi com sinais de adulteração",
            motivos.requireViewById<TextView>(R.id.motivo_bloqueio_text).text.toString().trim())
    }

    @Test
    fun placaSemLaudos() {
        val resultado = resultado("FGH4I56", "23456789012")
        resultado.requireViewById<android.view.View>(R.id.result_veiculo_laudo_button).performClick()
        assertEquals("Nenhum laudo de vistoria encontrado para a placa FGH4I56.", Crlv.mensagem())
        assertNull(shadowOf(resultado).nextStartedActivity)
    }
}
