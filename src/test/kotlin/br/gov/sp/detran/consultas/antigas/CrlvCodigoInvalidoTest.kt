package br.gov.sp.detran.consultas.antigas

import android.widget.EditText
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.AppCompatButton
import br.gov.sp.detran.consultas.R
import br.gov.sp.detran.standin.StandInServer
import br.gov.sp.detran.standin.VeiculosAntigos
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.ConscryptMode
import org.robolectric.shadows.ShadowDialog

/** CRLV digital, a wrong SMS code: the server says it is not valid and the screen says "Token inválido.", nothing opens. */
@RunWith(LegadoTestRunner::class)
@ConscryptMode(ConscryptMode.Mode.OFF)
class CrlvCodigoInvalidoTest {
    companion object {
        @BeforeClass @JvmStatic fun standIn() { StandInServer.iniciar() }
    }

    @Test
    fun codigoErradoNaoAbreOCrlv() {
        Antigas.online()
        Crlv.localizacaoLigada()
        val tela = Crlv.abrir()
        tela.requireViewById<AppCompatButton>(R.id.botao).apply {
            // Send is pressed only after the screen has filled in the phone; esperar returns once
            // the lambda yields a non-null value.
            Antigas.esperar { tela.telefone }
            performClick()
        }
        // Waits for the success dialog to show and taps its OK button, which is what starts
        // EnviaCodigoSMS.
        Antigas.esperar { (ShadowDialog.getLatestDialog() as? AlertDialog)?.takeIf { it.isShowing }?.findViewById<android.view.View>(R.id.okbutton) }
            .performClick()
        val codigo = Robolectric.buildActivity(br.gov.sp.detran.consultas.activity.crlv.EnviaCodigoSMS::class.java,
            shadowOf(tela).nextStartedActivity).setup().get()

        val enviado = VeiculosAntigos.codigoSms("12345678909")
        // Picks a code that cannot match the one sent: if the server sent "000000" it types
        // "111111", otherwise "000000".
        codigo.requireViewById<EditText>(R.id.token_input).setText(if (enviado == "000000") "111111" else "000000")
        codigo.requireViewById<AppCompatButton>(R.id.botao).performClick()

        assertEquals("Token inválido.", Crlv.mensagem())
        // No activity started means the CRLV-e screen was never reached.
        assertNull(shadowOf(codigo).nextStartedActivity)
    }
}
