/*
 * Checks that the CNH suspension buttons of ProcessoPassivelDefesaRecursoActivity ask before
 * leaving the app. A negative answer starts nothing. A positive answer starts an ACTION_VIEW
 * intent for the suspension page on the Detran's portal.
 */
package br.gov.sp.detran.consultas.antigas

import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.widget.Button
import androidx.appcompat.app.AlertDialog
import br.gov.sp.detran.consultas.R
import br.gov.sp.detran.consultas.activity.ProcessoPassivelDefesaRecursoActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/** Cases open to defence or appeal: each button asks before leaving for its page on the Detran's portal. */
@RunWith(LegadoTestRunner::class)
class ProcessoPassivelDefesaRecursoTest {

    /**
     * Presses a button of the latest AlertDialog and idles the main looper, so the click's handler
     * runs before the caller checks the started activities.
     */
    private fun responder(botao: Int) {
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(botao).performClick()
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun irAoPortalPelaSuspensaoDaCnh() {
        val tela = Robolectric.buildActivity(ProcessoPassivelDefesaRecursoActivity::class.java).setup().get()

        // "Não" stays in the app.
        tela.requireViewById<Button>(R.id.btnRetiradaConcessaoCNH).performClick()
        responder(DialogInterface.BUTTON_NEGATIVE)
        assertNull(shadowOf(tela).nextStartedActivity)

        // A second button, answered positively this time, must open the portal page.
        tela.requireViewById<Button>(R.id.retirada_suspensao_cnh).performClick()
        responder(DialogInterface.BUTTON_POSITIVE)
        val aberto = shadowOf(tela).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, aberto.action)
        assertEquals(Uri.parse("https://www.detran.sp.gov.br/wps/portal/portaldetran/cidadao/habilitacao/fichaservico/suspensao"), aberto.data)
    }
}
