package br.gov.sp.detran.consultas.antigas

import android.view.View
import android.webkit.WebView
import android.widget.CheckBox
import androidx.test.core.app.ApplicationProvider
import br.gov.sp.detran.consultas.R
import br.gov.sp.detran.consultas.activity.InformativoActivity
import br.gov.sp.detran.servicos.model.Informativo
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import repository.UserRepository

/** The stored notice (informativo) without an image: its text shown; "do not show again" is kept; close ends it. */
@RunWith(LegadoTestRunner::class)
class InformativoTest {

    @Test
    fun lerOInformativoENaoExibirDeNovo() {
        val app = ApplicationProvider.getApplicationContext<android.app.Application>()
        UserRepository(app, 1).apply {
            saveInformativo(Informativo().apply { id = 7; texto = "<p>Atendimento suspenso no feriado.</p>"; naoExibirNovamente = 0 })
            close()
        }
        val tela = Robolectric.buildActivity(InformativoActivity::class.java).setup().get()

        assertEquals(View.GONE, tela.requireViewById<View>(R.id.img).visibility)
        val web = tela.requireViewById<WebView>(R.id.web_view)
        assertEquals("<p>Atendimento suspenso no feriado.</p>", shadowOf(web).lastLoadData.data)

        tela.requireViewById<CheckBox>(R.id.cb_no_display).performClick()
        assertEquals(1, UserRepository(app, 1).getInformativos()[0].naoExibirNovamente)

        tela.requireViewById<View>(R.id.btnClose).performClick()
        assertTrue(tela.isFinishing)
    }
}
