/*
 * Opens SaibaMaisActivity with no extras and checks that its WebView last loaded the bundled
 * index.html asset. It then reads that asset directly to confirm the page holds its heading text.
 */
package br.gov.sp.detran.consultas.antigas

import android.webkit.WebView
import br.gov.sp.detran.consultas.R
import br.gov.sp.detran.indicacao.activity.SaibaMaisActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

/** The driver indication's help page: the page bundled in the assets, opened in the screen's WebView. */
@RunWith(LegadoTestRunner::class)
class SaibaMaisIndicacaoTest {

    @Test
    fun lerOSaibaMais() {
        val tela = Robolectric.buildActivity(SaibaMaisActivity::class.java).setup().get()
        val web = tela.requireViewById<WebView>(R.id.webView)

        // lastLoadedUrl records only the URL handed to the WebView; Robolectric renders nothing,
        // so the page's content is checked by reading the asset file itself.
        assertEquals("file:///android_asset/indicacao_saiba_mais/index.html", shadowOf(web).lastLoadedUrl)
        // readText uses Kotlin's default UTF-8, which the accented text in the next check needs.
        val pagina = tela.assets.open("indicacao_saiba_mais/index.html").bufferedReader().readText()
        assertTrue(pagina.contains("Indicação de condutor"))
    }
}
