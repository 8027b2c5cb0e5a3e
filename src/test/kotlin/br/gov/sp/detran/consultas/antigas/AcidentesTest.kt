/*
 * Opens the accident guide screen and checks three things: its WebView was pointed at the bundled
 * HTML asset, that asset exists with the expected heading, and JavaScript is on.
 */
package br.gov.sp.detran.consultas.antigas

import android.webkit.WebView
import br.gov.sp.detran.consultas.R
import br.gov.sp.detran.consultas.activity.AcidentesActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

/** The accident guide: the page bundled with the app, in the screen's WebView. */
@RunWith(LegadoTestRunner::class)
class AcidentesTest {

    @Test
    fun lerOQueFazerEmUmAcidente() {
        val tela = Robolectric.buildActivity(AcidentesActivity::class.java).setup().get()
        val web = tela.requireViewById<WebView>(R.id.webview)
        // Robolectric's shadow records the last URL given to loadUrl; no page is actually
        // rendered.
        val url = shadowOf(web).lastLoadedUrl
        assertEquals("file:///android_asset/acidentes_o_que_fazer/index.html", url)
        val pagina = tela.assets.open("acidentes_o_que_fazer/index.html").bufferedReader().readText()
        assertTrue(pagina.contains("Acidente de trânsito: o que fazer"))
        assertTrue(web.settings.javaScriptEnabled)
    }
}
