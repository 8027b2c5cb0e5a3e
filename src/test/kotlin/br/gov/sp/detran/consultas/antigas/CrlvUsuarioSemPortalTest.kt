/*
 * Opens the CRLV digital screen for a CPF with no portal account and checks that the portal's
 * message is shown and that confirming it finishes the screen. The message comes while the screen
 * loads, before any tap, and no location is set up for this case.
 */
package br.gov.sp.detran.consultas.antigas

import android.content.DialogInterface
import android.os.Looper
import androidx.appcompat.app.AlertDialog
import br.gov.sp.detran.standin.StandInServer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.ConscryptMode
import org.robolectric.shadows.ShadowDialog

/** CRLV digital for a CPF the portal does not know (code 99): its message is shown and OK closes the screen. */
@RunWith(LegadoTestRunner::class)
@ConscryptMode(ConscryptMode.Mode.OFF)
class CrlvUsuarioSemPortalTest {
    companion object {
        @BeforeClass @JvmStatic fun standIn() { StandInServer.iniciar() }
    }

    @Test
    fun semCadastroNoPortalATelaFecha() {
        Antigas.online()
        val tela = Crlv.abrir("11122233396")

        assertEquals("Usuário não cadastrado no portal.", Crlv.mensagem())
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        // Runs the main looper's pending work so whatever the OK click posts has happened before
        // isFinishing is read.
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(tela.isFinishing)
    }
}
