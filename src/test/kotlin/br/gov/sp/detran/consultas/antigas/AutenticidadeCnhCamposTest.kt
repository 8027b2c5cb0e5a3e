package br.gov.sp.detran.consultas.antigas

import android.content.DialogInterface
import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.test.core.app.ApplicationProvider
import br.gov.sp.detran.consultas.R
import br.gov.sp.detran.consultas.activity.autenticidadecnh.AutenticidadeCNHActivity
import br.gov.sp.detran.standin.StandInServer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.ConscryptMode
import org.robolectric.shadows.ShadowDialog

/**
 * The check's form (AutenticidadeCNHActivity, as the tab screen's pages open it): every field is
 * required, a blank one is marked and nothing is sent; the CPF takes its mask, the birth date comes
 * from the date picker, a help icon shows the information dialog, which its close icon dismisses. Data
 * that are not those of a CNH on record get the server's refusal (AutenticidadeTask's 409), and nothing opens.
 */
@RunWith(LegadoTestRunner::class)
@ConscryptMode(ConscryptMode.Mode.OFF)
class AutenticidadeCnhCamposTest {
    companion object {
        @BeforeClass @JvmStatic fun standIn() { StandInServer.iniciar() }
    }

    @Test
    fun camposObrigatoriosRecusados() {
        val app = ApplicationProvider.getApplicationContext<android.app.Application>()
        val tela = Robolectric.buildActivity(AutenticidadeCNHActivity::class.java,
            Intent(app, AutenticidadeCNHActivity::class.java)).setup().get()
        val obrigatorio = "Campo obrigatório"

        // Nothing typed: every field is marked, nothing is sent (no progress, no result screen).
        tela.submitButton.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        for (layout in listOf(tela.cpfLayout, tela.rgLayout, tela.dataNascLayout, tela.numCnhLayout, tela.renachLayout, tela.espelhoLayout)) {
            assertEquals(obrigatorio, layout.error?.toString())
        }
        assertNull(ShadowDialog.getLatestDialog())
        assertNull(shadowOf(tela).nextStartedActivity)

        // Filled in but the RENACH: only the RENACH is refused.
        tela.cpfField.setText("12345678909")
        assertEquals("123.456.789-09", tela.cpfField.text.toString())
        tela.rgField.setText("123456789")
        Antigas.escolherData(tela, tela.dataNascField, 1980, 0, 5)
        assertEquals("05/01/1980", tela.dataNascField.text.toString())
        tela.numCnhField.setText("01234567890")
        tela.espelhoField.setText("1234567890")
        tela.submitButton.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(obrigatorio, tela.renachLayout.error?.toString())
        for (layout in listOf(tela.cpfLayout, tela.rgLayout, tela.dataNascLayout, tela.numCnhLayout, tela.espelhoLayout)) {
            assertNull(layout.error)
        }
        assertFalse(ShadowDialog.getLatestDialog() is android.app.ProgressDialog)

        // The CPF's help icon: the information dialog; its close icon dismisses it.
        tela.cpfHelpIcon.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val info = tela.infoDialog
        assertTrue(info.isShowing)
        assertEquals("Informe os dados exatamente como impressos na CNH.",
            info.requireViewById<TextView>(R.drawable.autent_info_texto).text.toString())
        info.requireViewById<View>(R.drawable.autent_info_fechar).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertFalse(info.isShowing)

        // The RENACH typed, but the RG and birth date are not those of the CNH on record: refused.
        Antigas.online()
        tela.renachField.setText("SP123456789")
        tela.submitButton.performClick()
        assertEquals("Os dados informados não conferem com os de uma CNH emitida pelo Detran.SP.", Crlv.mensagem())
        assertFalse(tela.isFinishing)
        assertNull(shadowOf(tela).nextStartedActivity)
    }
}
