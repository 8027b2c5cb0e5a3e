/*
 * Drives the older HomeActivity through its first start under Robolectric: the home's setup starts
 * TutorialActivity, the tutorial is built from that same intent, its skip menu item is clicked,
 * and then the shared preferences and the intent it starts back to the home are checked. A second
 * home, built from that returned intent, must then start InformativoActivity instead. Each step
 * reads the intent started by the activity before it, so the checks cannot be reordered.
 */
package br.gov.sp.detran.consultas.antigas

import android.content.Context
import androidx.test.core.app.ApplicationProvider
import androidx.viewpager.widget.ViewPager
import br.gov.sp.detran.consultas.R
import br.gov.sp.detran.consultas.activity.HomeActivity
import br.gov.sp.detran.consultas.activity.InformativoActivity
import br.gov.sp.detran.consultas.tutorial.TutorialActivity
import br.gov.sp.detran.standin.StandInServer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.ConscryptMode

/**
 * The older home's first start opens the tutorial; "Pular" marks it seen and goes back to the home,
 * which opens it no more and shows the informativo instead.
 */
@RunWith(LegadoTestRunner::class)
@ConscryptMode(ConscryptMode.Mode.OFF)
class TutorialPrimeiroInicioTest {

    companion object {
        /**
         * Runs once before any test in the class, so StandInServer is already running when the
         * first activity is set up.
         */
        @BeforeClass @JvmStatic fun standIn() { StandInServer.iniciar() }
    }

    @Test
    fun tutorialNoPrimeiroInicio() {
        val app = ApplicationProvider.getApplicationContext<android.app.Application>()
        val home = Robolectric.buildActivity(HomeActivity::class.java).setup().get()
        val aberta = shadowOf(home).nextStartedActivity
        assertEquals(TutorialActivity::class.java.name, aberta.component!!.className)

        val tutorial = Robolectric.buildActivity(TutorialActivity::class.java, aberta).setup().get()
        // The pager's adapter must hold exactly three pages; the !! fails the test if the pager
        // has no adapter after setup.
        assertEquals(3, tutorial.requireViewById<ViewPager>(R.id.avisos_tutorial_pager).adapter!!.count)
        assertTrue(shadowOf(tutorial).clickMenuItem(R.id.menu_skip))

        val prefs = app.getSharedPreferences("DETRANSP_SHARED_PREFS", Context.MODE_PRIVATE)
        // The default is true, so this passes only if the skip wrote false under that key; a
        // missing key fails it.
        assertFalse(prefs.getBoolean("SHOW_INTRO_PREFS_KEY", true))
        assertTrue(tutorial.isFinishing)
        val volta = shadowOf(tutorial).nextStartedActivity
        assertEquals(HomeActivity::class.java.name, volta.component!!.className)

        // Started again, the home asks for its informativo instead: none is stored, the server's opens.
        val denovo = Robolectric.buildActivity(HomeActivity::class.java, volta).setup().get()
        val informativo = Antigas.esperar { shadowOf(denovo).nextStartedActivity }
        assertEquals(InformativoActivity::class.java.name, informativo.component!!.className)
    }
}
