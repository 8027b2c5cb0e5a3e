/*
 * Starts MenuActivity with a user whose CNH is blank and with the signed-in CPF set on the
 * application. It taps the menu's third row, fills the points form that opens, and follows the
 * intent it starts to RetornoPontos, whose name and points are read. Each screen is built from the
 * intent the screen before it started, so the user reaches the form and the result only through
 * those intents.
 */
package br.gov.sp.detran.consultas.antigas

import android.content.Intent
import android.widget.Button
import android.widget.EditText
import android.widget.ListView
import android.widget.RadioButton
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import br.gov.sp.detran.consultas.R
import br.gov.sp.detran.consultas.activity.MenuActivity
import br.gov.sp.detran.consultas.activity.PesquisaActivity
import br.gov.sp.detran.consultas.activity.RetornoPontos
import br.gov.sp.detran.consultas.activity.application.ConsultaApplication
import br.gov.sp.detran.standin.StandInServer
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.ConscryptMode

/**
 * The oldest menu's "Pontos na CNH" for a user who kept no CNH and whose session holds none: the menu
 * opens the oldest points form (PesquisaActivity) with the user, whose search of the CNH typed
 * (BuscarPontos) opens RetornoPontos.
 */
@RunWith(LegadoTestRunner::class)
@ConscryptMode(ConscryptMode.Mode.OFF)
class MenuPesquisaPontosAntigoTest {
    companion object {
        @BeforeClass @JvmStatic fun standIn() { StandInServer.iniciar() }
    }

    @Test
    fun pontosPeloFormulario() {
        Antigas.online()
        val app = ApplicationProvider.getApplicationContext<ConsultaApplication>()
        app.cpfLogado = "12345678909"
        // The blank CNH is what sends the menu to the form; in MenuPontosCnhAntigoTest the same
        // row with a CNH goes straight to RetornoPontos.
        val maria = Antigas.usuario("12345678909").apply { numeroCnh = "" }
        val menu = Robolectric.buildActivity(MenuActivity::class.java,
            Intent(app, MenuActivity::class.java).putExtra("usuarioLogado", maria)).setup().get()
        val lista = menu.requireViewById<ListView>(R.id.menulv)
        // The row view is built fresh by getView; position 2 and id 2 make the listener see the
        // third row as tapped.
        lista.performItemClick(lista.adapter.getView(2, null, lista), 2, 2)

        val paraPesquisa = shadowOf(menu).nextStartedActivity
        assertEquals(PesquisaActivity::class.java.name, paraPesquisa.component!!.className)
        val tela = Robolectric.buildActivity(PesquisaActivity::class.java, paraPesquisa).setup().get()
        // rdPontos and then rdNova are selected before the number is typed, so the button submits
        // with both choices set.
        tela.requireViewById<RadioButton>(R.id.rdPontos).performClick()
        tela.requireViewById<RadioButton>(R.id.rdNova).performClick()
        tela.requireViewById<EditText>(R.id.txregistro).setText("01234567890")
        tela.requireViewById<Button>(R.id.consultar_registro).performClick()

        // The points search answers after the click, so the next intent is awaited through
        // Antigas.esperar.
        val paraPontos = Antigas.esperar { shadowOf(tela).nextStartedActivity }
        assertEquals(RetornoPontos::class.java.name, paraPontos.component!!.className)
        val pontos = Robolectric.buildActivity(RetornoPontos::class.java, paraPontos).setup().get()
        assertEquals("Maria Aparecida da Silva", pontos.requireViewById<TextView>(R.id.nome).text.toString())
        // The points are shown as plain text, so they are compared as the string 7.
        assertEquals("7", pontos.requireViewById<TextView>(R.id.pontos).text.toString())
    }
}
