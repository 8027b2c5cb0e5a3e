/*
 * Checks the older home of a signed-in user against StandInServer: the drawer header greets her by
 * first name, the account items show, and the eleven-item grid opens its screens. The points item
 * signs in again on the portal, replaces the session token held in MenuFragment.currentUser and
 * opens RetornoPontos. The phone item starts its activity at once, and the last item swaps a
 * fragment into the home's frame, which only takes effect once the main looper runs.
 */
package br.gov.sp.detran.consultas.antigas

import android.content.Intent
import android.os.Looper
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import br.gov.sp.detran.consultas.R
import br.gov.sp.detran.consultas.activity.DisqueDetranActivity
import br.gov.sp.detran.consultas.activity.HomeActivity
import br.gov.sp.detran.consultas.activity.RetornoPontos
import br.gov.sp.detran.consultas.fragments.MenuFragment
import br.gov.sp.detran.consultas.fragments.SobreSPServicosFragment
import br.gov.sp.detran.standin.StandInServer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.ConscryptMode

/**
 * The older home of a signed-in user: her greeting, the drawer's account items, and the menu grid,
 * whose items open their screens (the points after a new portal sign-in, the DETRAN's phone line,
 * "Sobre SP Serviços" in the home's frame).
 */
@RunWith(LegadoTestRunner::class)
@ConscryptMode(ConscryptMode.Mode.OFF)
@Config(qualifiers = "w411dp-h914dp")
class HomeMenuTest {

    companion object {
        /**
         * Runs once for the class, before any test.
         */
        @BeforeClass @JvmStatic fun standIn() { StandInServer.iniciar() }
    }

    @Test
    fun gradeAbreAsTelas() {
        val app = ApplicationProvider.getApplicationContext<android.app.Application>()
        Antigas.online()
        HomeLegada.mariaLogada()
        HomeLegada.tutorialVisto()
        val home = Robolectric.buildActivity(HomeActivity::class.java,
            Intent(app, HomeActivity::class.java).putExtra("PARAM_PULAR_INFORMATIVO", true)).setup().get()
        shadowOf(Looper.getMainLooper()).idle()

        val saudacao = home.navigationView.getHeaderView(0).findViewById<TextView>(R.id.header_app_title)!!.text.toString()
        // Only the ending is checked, since the greeting's start changes with the time of day.
        assertTrue(saudacao, saudacao.endsWith(", Maria!"))
        val gaveta = home.navigationView.menu
        assertTrue(gaveta.findItem(R.id.nav_logout).isVisible)
        assertTrue(gaveta.findItem(R.id.nav_atualizar_dados).isVisible)
        // The drawer item at index 1 stays hidden for this user.
        assertFalse(gaveta.getItem(1).isVisible)

        val grade = home.requireViewById<RecyclerView>(R.id.recycler_view_menu)
        // Eleven items, so positions 0 to 10 are used below.
        assertEquals(11, grade.adapter!!.itemCount)
        // The !! throws if a position has no bound view holder; the tall screen qualifier on the
        // class is what lets item 10 be laid out.
        fun item(posicao: Int) = grade.findViewHolderForAdapterPosition(posicao)!!.itemView
        assertEquals("Disque DETRAN", item(9).findViewById<TextView>(R.id.menu_item_titulo)!!.text.toString())

        // The points item signs in again on the portal with the stored password, keeps the new session,
        // looks the CNH's points up with it and shows them.
        val menu = home.fragmentManager.findFragmentByTag("MENU_FRAGMENT") as MenuFragment
        // The token is read before the tap so the next assertions can show it was replaced.
        val sessao = MenuFragment.currentUser.token
        item(2).performClick()
        val paraPontos = Antigas.esperar { shadowOf(home).nextStartedActivity }
        assertEquals(RetornoPontos::class.java.name, paraPontos.component!!.className)
        assertNotEquals(sessao, MenuFragment.currentUser.token)
        // Exactly one sign-in call is expected for the tap.
        assertEquals(1, Portal.chamadasA(Portal.autenticar))
        // The stored CNH "01234567890", read as a Long, becomes 1234567890 because the leading
        // zero is dropped.
        assertEquals(1234567890L, menu.pesquisa.registro)

        item(9).performClick()
        // This item starts its screen directly, so no wait is needed.
        assertEquals(DisqueDetranActivity::class.java.name, shadowOf(home).nextStartedActivity.component!!.className)

        item(10).performClick()
        // The fragment change is committed through the main looper, so it is run before the frame
        // is inspected.
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(home.fragmentManager.findFragmentById(R.id.home_frame_layout) is SobreSPServicosFragment)
    }
}
