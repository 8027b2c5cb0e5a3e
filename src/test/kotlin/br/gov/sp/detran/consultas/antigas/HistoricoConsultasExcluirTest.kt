package br.gov.sp.detran.consultas.antigas

import android.content.DialogInterface
import android.os.Looper
import android.widget.ListView
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.test.core.app.ApplicationProvider
import br.gov.sp.detran.consultas.R
import br.gov.sp.detran.consultas.activity.HistoricoConsultasActivity
import br.gov.sp.detran.consultas.model.HistoricoConsulta
import br.gov.sp.detran.standin.StandInServer
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.ConscryptMode
import org.robolectric.shadows.ShadowDialog
import repository.UserRepository

/**
 * The restriction search history (HistoricoConsultasActivity): a long press on a kept search asks
 * whether to delete it; "Sim" takes it off the list and off HISTORICO_CONSULTAS.
 */
@RunWith(LegadoTestRunner::class)
@ConscryptMode(ConscryptMode.Mode.OFF)
class HistoricoConsultasExcluirTest {
    companion object {
        @BeforeClass @JvmStatic fun standIn() { StandInServer.iniciar() }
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
