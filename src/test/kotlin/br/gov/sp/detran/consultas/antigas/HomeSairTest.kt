package br.gov.sp.detran.consultas.antigas

import android.content.DialogInterface
import android.content.Intent
import android.os.Looper
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import br.gov.sp.detran.consultas.R
import br.gov.sp.detran.consultas.activity.HomeActivity
import br.gov.sp.detran.standin.StandInServer
import database.DatabaseHelper
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.ConscryptMode
import org.robolectric.shadows.ShadowAlertDialog

/**
 * The older home's "Sair": confirmed, the device logout is sent; the older back end's address is not
 * in the tree, so it fails, and the home still ends the session here (logado 0, the back end's flag
 * left 1), hides the account items and greets without a name.
 */
@RunWith(LegadoTestRunner::class)
@ConscryptMode(ConscryptMode.Mode.OFF)
class HomeSairTest {

    companion object {
        @BeforeClass @JvmStatic fun standIn() { StandInServer.iniciar() }
    }

    @Test
    fun sair() {
        val app = ApplicationProvider.getApplicationContext<android.app.Application>()
        HomeLegada.mariaLogada()
        HomeLegada.tutorialVisto()
        val home = Robolectric.buildActivity(HomeActivity::class.java,
            Intent(app, HomeActivity::class.java).putExtra("PARAM_PULAR_INFORMATIVO", true)).setup().get()
        shadowOf(Looper.getMainLooper()).idle()

        home.navigationView.menu.performIdentifierAction(R.id.nav_logout, 0)
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        Antigas.esperar { home.navigationView.menu.findItem(R.id.nav_logout).takeIf { !it.isVisible } }

        assertFalse(home.navigationView.menu.findItem(R.id.nav_alterar_senha).isVisible)
        val saudacao = home.navigationView.getHeaderView(0).findViewById<TextView>(R.id.header_app_title)!!.text.toString()
        assertTrue(saudacao, saudacao in listOf("Bom dia!", "Boa tarde!", "Boa noite!"))
        val db = DatabaseHelper(app).readableDatabase
        db.rawQuery("SELECT logado, logado_backend FROM USUARIO WHERE cpf = ?", arrayOf("12345678909")).use {
            assertTrue(it.moveToFirst()); assertEquals(0, it.getInt(0)); assertEquals(1, it.getInt(1))
        }
        db.close()
    }
}
