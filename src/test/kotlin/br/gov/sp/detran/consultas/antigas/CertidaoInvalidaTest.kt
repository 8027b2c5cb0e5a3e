/*
 * Validates a code on the certificate validation screen against StandInServer and expects the
 * not-found dialog. After that it checks that no activity was started. It also checks that
 * pressing OK empties the code field and that the history list stays empty.
 */
package br.gov.sp.detran.consultas.antigas

import android.content.DialogInterface
import android.os.Looper
import android.widget.EditText
import android.widget.ListView
import androidx.appcompat.app.AlertDialog
import br.gov.sp.detran.consultas.R
import br.gov.sp.detran.standin.StandInServer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.ConscryptMode
import org.robolectric.shadows.ShadowDialog

/** A code the server does not know (codErro): its message, no certificate shown, nothing kept; OK clears the code. */
@RunWith(LegadoTestRunner::class)
@ConscryptMode(ConscryptMode.Mode.OFF)
class CertidaoInvalidaTest {
    companion object {
        @BeforeClass @JvmStatic fun standIn() { StandInServer.iniciar() }
    }

    @Test
    fun codigoDesconhecidoNaoEValidado() {
        Antigas.online()
        // ValidarCertidaoTest.abrir returns a controller, and get() takes the activity out of it.
        val tela = ValidarCertidaoTest.abrir().get()

        ValidarCertidaoTest.validar(tela, "0000ABCD")
        val aviso = Antigas.esperar { (ShadowDialog.getLatestDialog() as? AlertDialog)?.takeIf { it.isShowing } }
        assertEquals("Certidão não encontrada. Verifique o código informado.",
            aviso.findViewById<android.widget.TextView>(android.R.id.message)!!.text.toString())
        // nextStartedActivity is null when no Intent was started, so no certificate screen opened.
        assertNull(shadowOf(tela).nextStartedActivity)
        aviso.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        // Idling the main looper runs anything the click posted before the field is read.
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("", tela.requireViewById<EditText>(R.id.et_codigo_certidao).text.toString())
        // An adapter count of 0 means the refused code was not added to the history list.
        assertEquals(0, tela.requireViewById<ListView>(R.id.lv_historico_prontuario).adapter.count)
    }
}
