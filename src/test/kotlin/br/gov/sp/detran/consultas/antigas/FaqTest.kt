/*
 * Drives FAQActivity under Robolectric against StandInServer: the test waits for the subject list
 * to fill, checks that the three subjects start closed, then opens and switches subjects to show
 * that only one stays open. Next it taps a question and reads the answer FAQItemActivity loads
 * into its WebView. The subject list fills asynchronously, so nothing is read from it before the
 * wait ends. The answer screen is built from the exact intent the tap started, which checks what
 * the list passes to the answer screen.
 */
package br.gov.sp.detran.consultas.antigas

import android.view.View
import android.webkit.WebView
import android.widget.LinearLayout
import br.gov.sp.detran.consultas.R
import br.gov.sp.detran.consultas.activity.FAQActivity
import br.gov.sp.detran.consultas.activity.FAQItemActivity
import br.gov.sp.detran.standin.StandInServer
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.ConscryptMode
import views.FaqItemView

/**
 * The FAQ opened with no subject: every subject from the older server, closed; one opened, one of its
 * questions tapped and its answer read.
 */
@RunWith(LegadoTestRunner::class)
@ConscryptMode(ConscryptMode.Mode.OFF)
class FaqTest {

    companion object {
        /**
         * Runs once for the class, before any test.
         */
        @BeforeClass @JvmStatic fun standIn() { StandInServer.iniciar() }
    }

    @Test
    fun lerOFaqEUmaResposta() {
        Antigas.online()
        val tela = Robolectric.buildActivity(FAQActivity::class.java).setup().get()
        val lista = tela.requireViewById<LinearLayout>(R.id.listFAQDocuments)
        // The block gives null while the list has no children, so the wait ends only after the
        // subjects are added.
        Antigas.esperar { lista.takeIf { it.childCount > 0 } }

        // Each child is cast to FaqItemView; any other kind of child ends the test with a
        // ClassCastException.
        val assuntos = (0 until lista.childCount).map { lista.getChildAt(it) as FaqItemView }
        assertEquals(listOf("CNH e habilitação", "Outros assuntos", "Multas e infrações"), assuntos.map { it.btnMenu.text.toString() })
        assuntos.forEach { assertEquals(View.GONE, it.itemsLayout.visibility) }

        // Index 1 is "Outros assuntos", matching the order asserted just above.
        val outros = assuntos[1]
        outros.btnMenu.performClick()
        assertEquals(View.VISIBLE, outros.itemsLayout.visibility)
        // single() fails unless this subject holds exactly one question.
        val pergunta = outros.childViews.single()
        assertEquals("Quais documentos de identidade são aceitos?", pergunta.txtAssunto.text.toString())

        // Opening another subject closes this one.
        assuntos[0].btnMenu.performClick()
        // The earlier subject closing when another opens is the rule under test; the first subject
        // holds two questions.
        assertEquals(View.GONE, outros.itemsLayout.visibility)
        assertEquals(2, assuntos[0].childViews.size)

        // Reopened so the question view kept from before is shown again before it is tapped.
        outros.btnMenu.performClick()
        pergunta.txtAssunto.performClick()
        // nextStartedActivity hands the intent over once, so it is kept here for building the
        // answer screen.
        val aberto = shadowOf(tela).nextStartedActivity
        assertEquals(FAQItemActivity::class.java.name, aberto.component!!.className)
        val resposta = Robolectric.buildActivity(FAQItemActivity::class.java, aberto).setup().get()
        // The HTML is compared exactly as it was handed to loadDataWithBaseURL.
        assertEquals("<p>RG, CNH, passaporte e carteiras de órgãos de classe.</p>",
            shadowOf(resposta.requireViewById<WebView>(R.id.webview)).lastLoadDataWithBaseURL.data)
    }
}
