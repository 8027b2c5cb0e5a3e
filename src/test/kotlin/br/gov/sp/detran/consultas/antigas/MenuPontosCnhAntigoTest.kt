package br.gov.sp.detran.consultas.antigas

import android.content.Intent
import android.widget.ListView
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import br.gov.sp.detran.consultas.R
import br.gov.sp.detran.consultas.activity.MenuActivity
import br.gov.sp.detran.consultas.activity.RestricaoPesquisa
import br.gov.sp.detran.consultas.activity.RetornoPontos
import br.gov.sp.detran.consultas.activity.application.ConsultaApplication
import br.gov.sp.detran.consultas.dao.UsuarioDAO
import br.gov.sp.detran.standin.StandInServer
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.ConscryptMode

/**
 * The oldest menu (MenuActivity): "Outros veículos" opens the restriction search; "Pontos na CNH"
 * with the signed-in user's CNH asks the older server (BuscarPontos, obterPontos), keeps the CNH for
 * the next time and opens RetornoPontos.
 */
@RunWith(LegadoTestRunner::class)
@ConscryptMode(ConscryptMode.Mode.OFF)
class MenuPontosCnhAntigoTest {
    companion object {
        @BeforeClass @JvmStatic fun standIn() { StandInServer.iniciar() }
    }

    @Test
    fun pontosPeloMenu() {
        Antigas.online()
        val app = ApplicationProvider.getApplicationContext<ConsultaApplication>()
        // The oldest sign-in keeps the CPF in the application and hands the user on.
        app.cpfLogado = "12345678909"
        val maria = Antigas.usuario("12345678909").apply { numeroCnh = "01234567890" }
        val menu = Robolectric.buildActivity(MenuActivity::class.java,
            Intent(app, MenuActivity::class.java).putExtra("usuarioLogado", maria)).setup().get()
        val lista = menu.requireViewById<ListView>(R.id.menulv)
        assertEquals("Outros veículos", lista.adapter.getView(1, null, lista).requireViewById<TextView>(R.id.descricao).text.toString())

        lista.performItemClick(lista.adapter.getView(1, null, lista), 1, 1)
        assertEquals(RestricaoPesquisa::class.java.name, shadowOf(menu).nextStartedActivity.component!!.className)

        lista.performItemClick(lista.adapter.getView(2, null, lista), 2, 2)
        val paraPontos = Antigas.esperar { shadowOf(menu).nextStartedActivity }
        assertEquals(RetornoPontos::class.java.name, paraPontos.component!!.className)
        val pontos = Robolectric.buildActivity(RetornoPontos::class.java, paraPontos).setup().get()
        assertEquals("Maria Aparecida da Silva", pontos.requireViewById<TextView>(R.id.nome).text.toString())
        assertEquals("7", pontos.requireViewById<TextView>(R.id.pontos).text.toString())
        // The CNH is kept for her CPF.
        assertEquals("01234567890", UsuarioDAO(app).getUsuarioporCPF("12345678909").cnh)
    }
}
