/*
 * Covers the points item of the older home when the account's CNH cannot be used as a registro.
 * The user is saved with an empty CNH, the grid's item 2 is tapped, and after the portal sign-in
 * the home opens PesquisaPontosActivity instead of the points result. The test then types a CNH on
 * that screen, searches, and checks the name and points RetornoPontos shows. Each screen is built
 * from the intent the previous one started, so the user carried along that path is also checked.
 */
package br.gov.sp.detran.consultas.antigas

import android.content.Intent
import android.os.Looper
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import br.gov.sp.detran.consultas.R
import br.gov.sp.detran.consultas.activity.HomeActivity
import br.gov.sp.detran.consultas.activity.PesquisaPontosActivity
import br.gov.sp.detran.consultas.activity.RetornoPontos
import br.gov.sp.detran.standin.StandInServer
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.ConscryptMode

/**
 * The older home's points item for an account whose CNH is not a valid registro: after the portal
 * sign-in it opens the points search with the user (PesquisaPontosActivity), whose search of the CNH
 * typed (PesquisaTask) opens RetornoPontos.
 */
@RunWith(LegadoTestRunner::class)
@ConscryptMode(ConscryptMode.Mode.OFF)
@Config(qualifiers = "w411dp-h914dp")
class HomePontosSemCnhTest {

    companion object {
        /**
         * Runs once for the class, before any test.
         */
        @BeforeClass @JvmStatic fun standIn() { StandInServer.iniciar() }
    }

    @Test
    fun pontosPelaPesquisa() {
        val app = ApplicationProvider.getApplicationContext<android.app.Application>()
        Antigas.online()
        // An empty CNH is what sends the points item to the search screen instead of the result.
        HomeLegada.mariaLogada(cnh = "")
        HomeLegada.tutorialVisto()
        val home = Robolectric.buildActivity(HomeActivity::class.java,
            Intent(app, HomeActivity::class.java).putExtra("PARAM_PULAR_INFORMATIVO", true)).setup().get()
        // Lets work posted during setup run before the grid is touched.
        shadowOf(Looper.getMainLooper()).idle()

        // Position 2 is the points item, the same one HomeMenuTest taps.
        home.requireViewById<RecyclerView>(R.id.recycler_view_menu).findViewHolderForAdapterPosition(2)!!.itemView.performClick()
        // A wait is needed because the screen opens only after the asynchronous portal sign-in.
        val paraPesquisa = Antigas.esperar { shadowOf(home).nextStartedActivity }
        assertEquals(PesquisaPontosActivity::class.java.name, paraPesquisa.component!!.className)
        val tela = Robolectric.buildActivity(PesquisaPontosActivity::class.java, paraPesquisa).setup().get()
        // The number typed is the CNH mariaLogada saves by default, which the search server knows.
        tela.requireViewById<EditText>(R.id.edit_cnh).setText("01234567890")
        tela.requireViewById<Button>(R.id.button_pesquisar).performClick()

        // The search runs in the background, so the result screen's intent is waited for.
        val paraPontos = Antigas.esperar { shadowOf(tela).nextStartedActivity }
        assertEquals(RetornoPontos::class.java.name, paraPontos.component!!.className)
        val pontos = Robolectric.buildActivity(RetornoPontos::class.java, paraPontos).setup().get()
        assertEquals("Maria Aparecida da Silva", pontos.requireViewById<TextView>(R.id.nome).text.toString())
        // Points show as text, so "7" is compared as a string.
        assertEquals("7", pontos.requireViewById<TextView>(R.id.pontos).text.toString())
    }
}
