/*
 * Follows a signed-in user's session on the older back end through the home. A push token is
 * stored in SharedPreferences before HomeActivity is built, so on start the home registers the
 * device and marks the user as logged in there. The test waits for both USUARIO flags to read 1,
 * confirms the device record holds her CPF, and then runs "Sair" from the drawer and accepts the
 * dialog. It waits for the logout item to hide and checks that the flags are back to 0, the device
 * record has lost the CPF, and the greeting carries no name.
 */
package br.gov.sp.detran.consultas.antigas

import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import br.gov.sp.detran.consultas.R
import br.gov.sp.detran.consultas.activity.HomeActivity
import br.gov.sp.detran.standin.DispositivosAntigos
import br.gov.sp.detran.standin.StandInServer
import com.google.firebase.messaging.FirebaseMessaging
import database.DatabaseHelper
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
import org.robolectric.shadows.ShadowAlertDialog

/**
 * The older home with a push token: it registers the device on the older back end and logs the user
 * in on it (logado_backend 1); "Sair", confirmed, logs the device out there and ends the session here
 * (logado 0, logado_backend 0), hides the account items and greets without a name.
 */
@RunWith(LegadoTestRunner::class)
@ConscryptMode(ConscryptMode.Mode.OFF)
class HomeSairTest {

    companion object {
        /**
         * Runs once for the class, before any test.
         */
        @BeforeClass @JvmStatic fun standIn() { StandInServer.iniciar() }
    }

    @Test
    fun sair() {
        val app = ApplicationProvider.getApplicationContext<android.app.Application>()
        HomeLegada.mariaLogada()
        HomeLegada.tutorialVisto()
        // The token is read straight from the Task's result and stored before the home is built,
        // so the home finds it as it starts.
        val token = FirebaseMessaging.getInstance().token.result
        app.getSharedPreferences(app.packageName, Context.MODE_PRIVATE).edit().putString("REGISTRATION_ID_FCM", token).commit()
        val home = Robolectric.buildActivity(HomeActivity::class.java,
            Intent(app, HomeActivity::class.java).putExtra("PARAM_PULAR_INFORMATIVO", true)).setup().get()
        // Opens a fresh database handle on each call so it reads the latest committed flags; the
        // result of moveToFirst is ignored, so a missing row makes getInt throw.
        fun backend() = DatabaseHelper(app).readableDatabase.use { db ->
            db.rawQuery("SELECT logado, logado_backend FROM USUARIO WHERE cpf = ?", arrayOf("12345678909")).use {
                it.moveToFirst(); it.getInt(0) to it.getInt(1)
            }
        }
        // Registration and the back-end sign-in happen asynchronously, so the wait lasts until
        // both flags are 1.
        Antigas.esperar { backend().takeIf { it == (1 to 1) } }
        assertTrue(app.getSharedPreferences(app.packageName, Context.MODE_PRIVATE).getBoolean("DETRANSP_REGISTERED_IN_BACK_END", false))
        // getValue throws unless the token has an entry in the device registry.
        assertEquals("12345678909", DispositivosAntigos.aparelhos.getValue(token).cpf)

        // Runs the drawer's logout item as a tap would, which opens the confirmation dialog.
        home.navigationView.menu.performIdentifierAction(R.id.nav_logout, 0)
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        // The logout item hides only after the logout has finished, so this wait marks the end of
        // the flow.
        Antigas.esperar { home.navigationView.menu.findItem(R.id.nav_logout).takeIf { !it.isVisible } }

        assertFalse(home.navigationView.menu.findItem(R.id.nav_alterar_senha).isVisible)
        val saudacao = home.navigationView.getHeaderView(0).findViewById<TextView>(R.id.header_app_title)!!.text.toString()
        // Any of the three time-of-day greetings is accepted, each without a name.
        assertTrue(saudacao, saudacao in listOf("Bom dia!", "Boa tarde!", "Boa noite!"))
        assertEquals(0 to 0, backend())
        // The device entry remains under the token and only its CPF is cleared.
        assertNull(DispositivosAntigos.aparelhos.getValue(token).cpf)
    }
}
