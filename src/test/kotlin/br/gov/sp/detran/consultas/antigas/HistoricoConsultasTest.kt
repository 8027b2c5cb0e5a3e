package br.gov.sp.detran.consultas.antigas

import android.content.DialogInterface
import android.os.Looper
import android.widget.ListView
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.test.core.app.ApplicationProvider
import br.gov.sp.detran.consultas.R
import br.gov.sp.detran.consultas.activity.HistoricoConsultasActivity
import br.gov.sp.detran.consultas.activity.RestricaoResultado
import br.gov.sp.detran.consultas.model.HistoricoConsulta
import br.gov.sp.detran.consultas.model.User
import br.gov.sp.detran.consultas.model.lista1
import br.gov.sp.detran.standin.StandInServer
import org.junit.Assert.assertEquals
import org.junit.After
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.ConscryptMode
import org.robolectric.shadows.ShadowDialog
import repository.UserRepository

/**
 * The restriction search history (HistoricoConsultasActivity): a tap on a kept search looks the
 * vehicle's restrictions up again (NewBuscarRestricoesTask, by plate and RENAVAM) and opens the result;
 * a long press asks whether to delete it; "Sim" takes it off the list and off HISTORICO_CONSULTAS.
 */
@RunWith(LegadoTestRunner::class)
@ConscryptMode(ConscryptMode.Mode.OFF)
class HistoricoConsultasTest {
    companion object {
        @BeforeClass @JvmStatic fun standIn() { StandInServer.iniciar() }
    }

    /** Each test starts the app anew (its Application starts Koin). */
    @After fun fim() { org.koin.core.context.stopKoin() }

    @Test
    fun pesquisarDeNovo() {
        Antigas.online()
        val app = ApplicationProvider.getApplicationContext<android.app.Application>()
        // The task sends the session of the user signed in on the device.
        UserRepository(app, 3).apply { save(User().apply { cpfCnpj = "12345678909"; token = "sessao-do-portal"; logado = 1 }); close() }
        UserRepository(app).apply {
            insert(HistoricoConsulta().apply { placa = "JKL7890"; renavam = "34567890124" })
            insert(HistoricoConsulta().apply { placa = "JKL7890"; renavam = "34567890123" })
            close()
        }
        val tela = Robolectric.buildActivity(HistoricoConsultasActivity::class.java).setup().get()
        val lista = tela.requireViewById<ListView>(R.id.listMeusHistoricos)

        // A RENAVAM that is not the plate's: the server's message, nothing opens.
        lista.performItemClick(lista.adapter.getView(0, null, lista), 0, 0)
        assertEquals("Veículo não encontrado para a placa e o RENAVAM informados.", Crlv.mensagem())
        assertEquals(null, shadowOf(tela).nextStartedActivity)
        (ShadowDialog.getLatestDialog() as AlertDialog).dismiss()

        lista.performItemClick(lista.adapter.getView(1, null, lista), 1, 0)
        val paraResultado = Antigas.esperar { shadowOf(tela).nextStartedActivity }
        assertEquals(RestricaoResultado::class.java.name, paraResultado.component!!.className)
        val resultado = Robolectric.buildActivity(RestricaoResultado::class.java, paraResultado).setup().get()
        val linhas = resultado.requireViewById<ListView>(R.id.list).adapter.let { a ->
            (0 until a.count).mapNotNull { a.getItem(it) as? lista1 }.associate { it.titulo to it.descricao }
        }
        assertEquals("JKL7890", linhas["Placa:"])
        assertEquals("34567890123", linhas["Renavam:"])
        assertEquals("DÉBITO: R$ 310,00", linhas["IPVA:"])
        assertEquals("R$ 293,47", linhas["Total:"])
        assertEquals("ALIENACAO FIDUCIARIA", linhas["Financeira:"])
        assertEquals("APROVADO", linhas["Inspeção:"])
    }

    @Test
    fun excluirUmaConsulta() {
        val app = ApplicationProvider.getApplicationContext<android.app.Application>()
        // Two searches kept as RestricaoPesquisa keeps them.
        UserRepository(app).apply {
            insert(HistoricoConsulta().apply { placa = "JKL7890"; renavam = "34567890123" })
            insert(HistoricoConsulta().apply { placa = "ABC1D23"; renavam = "12345678901" })
            close()
        }
        val tela = Robolectric.buildActivity(HistoricoConsultasActivity::class.java).setup().get()
        val lista = tela.requireViewById<ListView>(R.id.listMeusHistoricos)
        assertEquals(2, lista.adapter.count)

        lista.onItemLongClickListener.onItemLongClick(lista, lista.adapter.getView(0, null, lista), 0, 0)
        val pergunta = ShadowDialog.getLatestDialog() as AlertDialog
        assertEquals("Deseja excluir a consulta do histórico?", pergunta.findViewById<TextView>(android.R.id.message)!!.text.toString())
        pergunta.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        // The dialog hands the click on through the main looper.
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals(1, lista.adapter.count)
        assertEquals("ABC1D23", (lista.adapter.getItem(0) as HistoricoConsulta).placa)
        // Gone from the database too: the screen opened again lists only the other one.
        assertEquals(1, Robolectric.buildActivity(HistoricoConsultasActivity::class.java).setup().get()
            .requireViewById<ListView>(R.id.listMeusHistoricos).adapter.count)
    }
}
