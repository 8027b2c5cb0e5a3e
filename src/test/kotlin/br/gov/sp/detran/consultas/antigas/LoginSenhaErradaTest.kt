/*
 * Signs in with a wrong password through LoginAntigo.entrar and waits for an AlertDialog that is
 * showing. It then checks the dialog's message, the number of attempts the server counted for the
 * CPF, and that no screen was started.
 */
package br.gov.sp.detran.consultas.antigas

import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import br.gov.sp.detran.standin.HomeAntiga
import br.gov.sp.detran.standin.StandInServer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.ConscryptMode
import org.robolectric.shadows.ShadowDialog

/**
 * The older sign-in with a wrong password: LoginActivity tries again up to five times, then shows the
 * server's message and stays.
 */
@RunWith(LegadoTestRunner::class)
@ConscryptMode(ConscryptMode.Mode.OFF)
class LoginSenhaErradaTest {

    companion object {
        @BeforeClass @JvmStatic fun standIn() { StandInServer.iniciar() }
    }

    @Test
    fun senhaErrada() {
        val tela = LoginAntigo.entrar("errada")
        // The as? cast and the isShowing check keep the wait going until an AlertDialog is
        // actually up.
        val aviso = Antigas.esperar { (ShadowDialog.getLatestDialog() as? AlertDialog)?.takeIf { it.isShowing } }
        assertEquals("CPF ou senha inválidos.", aviso.findViewById<TextView>(android.R.id.message)!!.text.toString())
        // Exactly 5 is expected: fewer means the retries stopped early, more means they went past
        // the limit.
        assertEquals(5, HomeAntiga.tentativas["12345678909"])
        assertNull(shadowOf(tela).nextStartedActivity)
    }
}
