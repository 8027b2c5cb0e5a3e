/*
 * Opens the used-parts screen, picks its information menu item, and builds the page from the
 * intent that item started, checking the HTML its WebView received.
 */
package br.gov.sp.detran.consultas.antigas

import android.webkit.WebView
import androidx.test.core.app.ApplicationProvider
import br.gov.sp.detran.consultas.R
import br.gov.sp.detran.consultas.activity.InformativoPecasUsadasActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.fakes.RoboMenuItem

/** The used-parts check's information item opens the page about used parts. */
@RunWith(LegadoTestRunner::class)
class InformativoPecasUsadasTest {

    @Test
    fun lerSobrePecasUsadas() {
        val tela = PecasUsadas.abrir()
        // The information item carries the id action_forgot_password, and clicking it through the
        // shadow starts the informative activity.
        shadowOf(tela).clickMenuItem(R.id.action_forgot_password)
        val aberto = PecasUsadas.aberto(tela)!!
        assertEquals(InformativoPecasUsadasActivity::class.java.name, aberto.component!!.className)

        val pagina = Robolectric.buildActivity(InformativoPecasUsadasActivity::class.java, aberto).setup().get()
        val web = shadowOf(pagina.requireViewById<WebView>(R.id.webView))
        // Only a fragment of the page text is checked, along with the HTML MIME type and its UTF-8
        // charset.
        assertTrue(web.lastLoadData.data.contains("etiqueta com QR Code"))
        assertEquals("text/html; charset=utf-8", web.lastLoadData.mimeType)
    }
}
