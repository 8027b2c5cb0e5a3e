package br.gov.sp.detran.consultas.antigas

import android.content.Intent
import android.widget.Button
import android.widget.EditText
import android.widget.ListView
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import br.gov.sp.detran.consultas.R
import br.gov.sp.detran.consultas.activity.RestricaoPesquisa
import br.gov.sp.detran.consultas.activity.RestricaoResultado
import br.gov.sp.detran.consultas.model.HistoricoConsulta
import br.gov.sp.detran.consultas.model.lista1
import br.gov.sp.detran.standin.StandInServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.ConscryptMode
import org.robolectric.shadows.ShadowAlertDialog

/**
 * A vehicle's restrictions from the oldest menu: RestricaoPesquisa (as MenuActivity starts it) asks
 * the older server (obterRestricoesVeiculo) and opens RestricaoResultado; the search is kept in the
 * history HistoricoConsultasActivity lists.
 */
@RunWith(LegadoTestRunner::class)
@ConscryptMode(ConscryptMode.Mode.OFF)
class RestricaoVeiculoAntigoTest {
    companion object {
        @BeforeClass @JvmStatic fun standIn() { StandInServer.iniciar() }
    }

    /** Each test starts the app anew (its Application starts Koin). */
    @After fun fim() { org.koin.core.context.stopKoin() }

    private fun mensagem() = shadowOf(ShadowAlertDialog.getLatestAlertDialog()).message.toString()

    @Test
    fun pesquisarRestricoesEGuardarNoHistorico() {
        val tela = Restricoes.pesquisa()
        // Nothing typed: the screen asks for the plate and the Renavam and calls nothing.
        tela.requireViewById<Button>(R.id.btnPesquisar).performClick()
        assertEquals("Informe a placa e o Renavam do veículo.", mensagem())
        assertNull(shadowOf(tela).nextStartedActivity)
        ShadowAlertDialog.getLatestAlertDialog().dismiss()

        tela.requireViewById<EditText>(R.id.txtPlaca).setText("jkl7890")
        tela.requireViewById<EditText>(R.id.txtRenavam).setText("34567890123")
        tela.requireViewById<Button>(R.id.btnPesquisar).performClick()

        val paraResultado = Antigas.esperar { shadowOf(tela).nextStartedActivity }
        assertEquals(RestricaoResultado::class.java.name, paraResultado.component!!.className)
        // The form is emptied for the next search.
        assertEquals("", tela.requireViewById<EditText>(R.id.txtPlaca).text.toString())

        val resultado = Robolectric.buildActivity(RestricaoResultado::class.java, paraResultado).setup().get()
        val lista = resultado.requireViewById<ListView>(R.id.list)
        val linhas = (0 until lista.adapter.count).mapNotNull { lista.adapter.getItem(it) as? lista1 }
            .associate { it.titulo to it.descricao }
        assertEquals("JKL7890", linhas["Placa:"])
        assertEquals("34567890123", linhas["Renavam:"])
        assertEquals("DÉBITO: R$ 310,00", linhas["IPVA:"])
        assertEquals("R$ 293,47", linhas["Total:"])
        assertEquals("NADA CONSTA", linhas["Furto:"])
        // The row as the list draws it.
        val financeira = (0 until lista.adapter.count).first { (lista.adapter.getItem(it) as? lista1)?.titulo == "Financeira:" }
        assertEquals("ALIENACAO FIDUCIARIA",
            lista.adapter.getView(financeira, null, lista).requireViewById<TextView>(R.id.text2).text.toString())

        // The search is kept in the history.
        val kept = Restricoes.historico().adapter
        assertEquals(1, kept.count)
        assertEquals("JKL7890", (kept.getItem(0) as HistoricoConsulta).placa)
        assertEquals("34567890123", (kept.getItem(0) as HistoricoConsulta).renavam)
    }

    /** The search opened as the system opens it, before any field holds focus: the form is shown. */
    @Test
    fun abrirSemCampoEmFoco() {
        val app = ApplicationProvider.getApplicationContext<android.app.Application>()
        val tela = Robolectric.buildActivity(RestricaoPesquisa::class.java,
            Intent(app, RestricaoPesquisa::class.java).putExtra("usuarioLogado", Antigas.usuario("98765432100"))).setup().get()
        assertEquals("", tela.plateField.text.toString())
    }

    /** The older server out of reach (nothing listens at its address): the screen says so and opens nothing. */
    @Test
    fun servidorForaDoAr() {
        val tela = Restricoes.pesquisa()
        val standIn = System.getProperty("detran.standin")
        System.setProperty("detran.standin", "https://127.0.0.1:1")
        try {
            tela.requireViewById<EditText>(R.id.txtPlaca).setText("jkl7890")
            tela.requireViewById<EditText>(R.id.txtRenavam).setText("34567890123")
            tela.requireViewById<Button>(R.id.btnPesquisar).performClick()
            val aviso = Antigas.esperar { ShadowAlertDialog.getLatestAlertDialog()?.takeIf { it.isShowing && it !is android.app.ProgressDialog } }
            assertEquals("Problemas de conexão com o servidor, tente novamente.", shadowOf(aviso).message.toString())
            assertNull(shadowOf(tela).nextStartedActivity)
        } finally {
            System.setProperty("detran.standin", standIn)
        }
    }
}
