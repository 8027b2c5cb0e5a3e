/*
 * Builds a StatusCnh by hand and passes it as a serializable extra under a literal key, with no
 * server involved, so the plain RobolectricTestRunner is enough. The screen must show the
 * description, hide the section for what may be done when its text is empty, and show the section
 * for what may not be done. The button takes tituloBotao as its text. Pressing it asks for
 * confirmation first, and only the positive answer starts a VIEW intent on linkCnh.
 */
package br.gov.sp.detran.consultas.antigas

import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.view.View
import android.widget.Button
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.test.core.app.ApplicationProvider
import br.gov.sp.detran.consultas.R
import br.gov.sp.detran.consultas.activity.StatusCnhDashboardActivity
import br.gov.sp.detran.servicos.model.validarprontuariocnh.StatusCnh
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/** The CNH status the dashboard hands on (PARAM_STATUS_CNH_DASHBOARD): what the driver may and may not do, and the portal link. */
@RunWith(RobolectricTestRunner::class)
class StatusCnhDashboardTest {

    @Test
    fun verOStatusDaCnhEIrAoPortal() {
        val status = StatusCnh().apply {
            // cor is given but not checked by this test.
            descricaoCNH = "CNH suspensa"; cor = "#D32F2F"
            // An empty descricaoPode is the case that must hide pode_layout.
            descricaoPode = ""; descricaoNaoPode = "Dirigir veículos automotores"
            linkCnh = "https://www.detran.sp.gov.br/cnh/suspensao"; tituloBotao = "Saiba como regularizar"
        }
        val app = ApplicationProvider.getApplicationContext<android.app.Application>()
        val tela = Robolectric.buildActivity(StatusCnhDashboardActivity::class.java,
            Intent(app, StatusCnhDashboardActivity::class.java).putExtra("PARAM_STATUS_CNH_DASHBOARD", status)).setup().get()

        assertEquals("CNH suspensa", tela.requireViewById<TextView>(R.id.status_cnh_descricao_text).text.toString())
        // Nothing the driver may do: that section is not shown.
        assertEquals(View.GONE, tela.requireViewById<View>(R.id.pode_layout).visibility)
        assertEquals(View.VISIBLE, tela.requireViewById<View>(R.id.nao_pode_layout).visibility)
        val link = tela.requireViewById<Button>(R.id.status_cnh_link_button)
        assertEquals("Saiba como regularizar", link.text.toString())

        link.performClick()
        // Read right after the click, so the confirmation is shown by the click itself.
        val confirmacao = ShadowDialog.getLatestDialog() as AlertDialog
        confirmacao.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        // Idling runs what the positive button posted, so the started intent is recorded before it
        // is read.
        shadowOf(Looper.getMainLooper()).idle()
        val aberto = shadowOf(tela).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, aberto.action)
        // The intent's data is linkCnh parsed unchanged.
        assertEquals(Uri.parse("https://www.detran.sp.gov.br/cnh/suspensao"), aberto.data)
    }
}
