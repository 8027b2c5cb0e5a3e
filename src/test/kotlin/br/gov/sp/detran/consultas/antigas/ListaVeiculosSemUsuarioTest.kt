/*
 * Builds ListaVeiculosActivity through create, start and resume with an intent that carries no
 * user extra. It then checks the one intent the screen started, read from the activity's shadow:
 * the class it targets and its exact flags.
 */
package br.gov.sp.detran.consultas.antigas

import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.ListView
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import br.gov.sp.detran.consultas.R
import br.gov.sp.detran.consultas.activity.DetVeiculosActivity
import br.gov.sp.detran.consultas.activity.ListaVeiculosActivity
import br.gov.sp.detran.consultas.model.Veiculo
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.ConscryptMode
import org.robolectric.shadows.ShadowAlertDialog

/**
 * The stored vehicle list opened without a user: the screen sends to the portal login, clearing the task.
 */
@RunWith(LegadoTestRunner::class)
@ConscryptMode(ConscryptMode.Mode.OFF)
class ListaVeiculosSemUsuarioTest {

    @Test
    fun semUsuarioVaiParaOLoginDoPortal() {
        val app = ApplicationProvider.getApplicationContext<android.app.Application>()
        val tela = Robolectric.buildActivity(ListaVeiculosActivity::class.java,
            Intent(app, ListaVeiculosActivity::class.java)).setup().get()
        // nextStartedActivity hands back the oldest started intent not yet read; if none was
        // started it is null, and the component!! below fails with a NullPointerException, not an
        // assertion.
        val paraLogin = shadowOf(tela).nextStartedActivity
        assertEquals("br.gov.sp.detran.consultas.activity.cadastroportal.LoginPortalActivity", paraLogin.component!!.className)
        // The whole flag set is compared, so an extra flag on the intent fails this as surely as a
        // missing one.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK, paraLogin.flags)
    }
}
