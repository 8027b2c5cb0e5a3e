/*
 * Builds InformacoesActivity with no extras and reads its WebView content through Robolectric's
 * shadow, which records the last loadData call.
 */
package br.gov.sp.detran.consultas.antigas

import android.webkit.WebView
import br.gov.sp.detran.consultas.R
import br.gov.sp.detran.consultas.activity.InformacoesActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

/** The notifications' "Informações" option: the footer and the help text, loaded as HTML in the page. */
@RunWith(LegadoTestRunner::class)
class InformacoesTest {

    @Test
    fun lerAsInformacoes() {
        val tela = Robolectric.buildActivity(InformacoesActivity::class.java).setup().get()
        val carregado = shadowOf(tela.requireViewById<WebView>(R.id.langing_content)).lastLoadData
        // The footer comes first, then two newlines, then the help message; any other order or
        // separator fails the check.
        assertEquals(tela.getString(R.string.informacoes_activity_rodape) + "\n\n" + tela.getString(R.string.menu_informacoes_option_msg),
            carregado.data)
        assertEquals("text/html; charset=utf-8", carregado.mimeType)
    }
}
