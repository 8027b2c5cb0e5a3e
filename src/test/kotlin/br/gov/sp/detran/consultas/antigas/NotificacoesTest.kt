package br.gov.sp.detran.consultas.antigas

import android.widget.ListView
import android.widget.TextView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import androidx.test.core.app.ApplicationProvider
import br.gov.sp.detran.consultas.R
import br.gov.sp.detran.consultas.activity.DetalheNotificacaoActivity
import br.gov.sp.detran.consultas.activity.NotificacoesActivity
import br.gov.sp.detran.consultas.model.Notificacao
import br.gov.sp.detran.consultas.model.User
import br.gov.sp.detran.standin.StandInServer
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.ConscryptMode
import repository.UserRepository

/**
 * The older notifications list as the home opens it: the signed-in user's notifications and those
 * sent to everyone, newest first, with the notices the older back end has for her and for everyone
 * fetched on opening; a tap opens the detail with the notification; a pull to refresh adds none again.
 */
@RunWith(LegadoTestRunner::class)
@ConscryptMode(ConscryptMode.Mode.OFF)
class NotificacoesTest {

    companion object {
        @BeforeClass @JvmStatic fun standIn() { StandInServer.iniciar() }
    }

    @Test
    fun listarEAbrirUma() {
        val app = ApplicationProvider.getApplicationContext<android.app.Application>()
        val repositorio = UserRepository(app, 2)
        repositorio.save(User().apply { cpfCnpj = "12345678909"; nome = "MARIA"; logado = 1 })
        fun guardar(cpf: String, data: String, mensagem: String, longa: String, lida: Int) = repositorio.insertNotificacao(
            Notificacao().apply { this.cpf = cpf; this.data = data; this.lida = lida; this.mensagem = mensagem; mensagemLonga = longa })
        guardar("12345678909", "2026-03-01 09:00:00", "Multa registrada", "Consulte os detalhes no aplicativo.", 1)
        guardar("", "2026-03-05 14:30:00", "Novo serviço", "Agende seu exame pelo aplicativo.", 0)
        guardar("22233344405", "2026-03-06 08:00:00", "De outra pessoa", "Não é desta conta.", 0)
        repositorio.database.close()

        val tela = Robolectric.buildActivity(NotificacoesActivity::class.java).setup().get()
        val lista = tela.requireViewById<ListView>(R.id.list)
        // Opening the list fetches the notices the older back end has for her and for everyone.
        Antigas.esperar { if (lista.adapter.count == 4) true else null }
        fun linha(i: Int) = lista.adapter.getView(i, null, lista)
        assertEquals("Multa registrada no veículo ABC1D23", linha(0).requireViewById<TextView>(R.id.mensagem).text.toString())
        assertEquals("07/03/2026 09:00", linha(1).requireViewById<TextView>(R.id.data).text.toString())
        assertEquals("05/03/2026 14:30", linha(2).requireViewById<TextView>(R.id.data).text.toString())
        assertEquals("Novo serviço", linha(2).requireViewById<TextView>(R.id.mensagem).text.toString())
        assertEquals("Multa registrada", linha(3).requireViewById<TextView>(R.id.mensagem).text.toString())

        lista.performItemClick(linha(2), 2, 0)
        val aberta = shadowOf(tela).nextStartedActivity
        assertEquals(DetalheNotificacaoActivity::class.java.name, aberta.component!!.className)
        val notificacao = aberta.getSerializableExtra(tela.getString(R.string.param_notificacao)) as Notificacao
        assertEquals("Agende seu exame pelo aplicativo.", notificacao.mensagemLonga)
        assertEquals(0, notificacao.lida)

        // Pull to refresh: the notices came in once, so a pull brings none.
        val puxar = tela.requireViewById<SwipeRefreshLayout>(R.id.swipe_refresh_layout)
        puxar.isRefreshing = true
        tela.onRefresh()
        Antigas.esperar { if (puxar.isRefreshing) null else true }
        assertEquals(4, lista.adapter.count)
    }
}
