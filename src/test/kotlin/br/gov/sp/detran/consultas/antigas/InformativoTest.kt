package br.gov.sp.detran.consultas.antigas

import android.view.View
import android.webkit.WebView
import android.widget.CheckBox
import androidx.test.core.app.ApplicationProvider
import br.gov.sp.detran.consultas.R
import br.gov.sp.detran.consultas.activity.HomeActivity
import br.gov.sp.detran.consultas.activity.InformativoActivity
import br.gov.sp.detran.standin.InformativoAntigo
import br.gov.sp.detran.standin.StandInServer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.ConscryptMode
import org.robolectric.shadows.ShadowDialog
import repository.UserRepository

/**
 * The older home's notice (informativo): the home opens the server's new one, without an image: its
 * text shown; "do not show again" is kept; close ends it. Opened again, the home has it already and
 * shows nothing; once the server has none in force, the stored one is deleted.
 */
@RunWith(LegadoTestRunner::class)
@ConscryptMode(ConscryptMode.Mode.OFF)
class InformativoTest {

    companion object {
        @BeforeClass @JvmStatic fun standIn() { StandInServer.iniciar() }
    }

    @Test
    fun lerOInformativoENaoExibirDeNovo() {
        val app = ApplicationProvider.getApplicationContext<android.app.Application>()
        HomeLegada.tutorialVisto()
        val home = Robolectric.buildActivity(HomeActivity::class.java).setup().get()
        val aberto = Antigas.esperar { shadowOf(home).nextStartedActivity }
        val tela = Robolectric.buildActivity(InformativoActivity::class.java, aberto).setup().get()

        assertEquals(View.GONE, tela.requireViewById<View>(R.id.img).visibility)
        val web = tela.requireViewById<WebView>(R.id.web_view)
        assertEquals(InformativoAntigo.informativos[0].texto, shadowOf(web).lastLoadData.data)

        tela.requireViewById<CheckBox>(R.id.cb_no_display).performClick()
        assertEquals(1, UserRepository(app, 1).getInformativos()[0].naoExibirNovamente)

        tela.requireViewById<View>(R.id.btnClose).performClick()
        assertTrue(tela.isFinishing)

        fun abrirAHome() = Robolectric.buildActivity(HomeActivity::class.java).setup().get().also {
            Antigas.esperar<Any> { ShadowDialog.getLatestDialog().takeIf { d -> !d.isShowing } }
        }
        assertNull(shadowOf(abrirAHome()).nextStartedActivity)

        InformativoAntigo.informativos.clear()
        assertNull(shadowOf(abrirAHome()).nextStartedActivity)
        assertTrue(UserRepository(app, 1).getInformativos().isEmpty())
    }
}
