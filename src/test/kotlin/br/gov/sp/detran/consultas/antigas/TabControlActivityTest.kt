package br.gov.sp.detran.consultas.antigas

import android.content.DialogInterface
import android.content.Intent
import android.os.Looper
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.test.core.app.ApplicationProvider
import br.gov.sp.detran.consultas.R
import br.gov.sp.detran.consultas.activity.TabControlActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/**
 * TabControlActivity (nothing in the tree opens it; started with no extras): two pages on two tabs;
 * the menu (help, cancel) only on page 1; the help dialog, closed only by OK; the cancel confirmation,
 * whose "Cancelar" stays and "Sim" closes the screen.
 */
@RunWith(RobolectricTestRunner::class)
class TabControlActivityTest {

    @Test
    fun abasMenuAjudaECancelar() {
        val app = ApplicationProvider.getApplicationContext<android.app.Application>()
        val tela = Robolectric.buildActivity(TabControlActivity::class.java,
            Intent(app, TabControlActivity::class.java)).setup().get()
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals(2, tela.tabLayout.tabCount)
        assertEquals(0, tela.viewPager.currentItem)
        assertNull(tela.toolbar.menu.findItem(R.id.menu_pesquisa_help))

        // Page 1 chosen on its tab: the menu comes with it.
        tela.tabLayout.getTabAt(1)!!.select()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(1, tela.viewPager.currentItem)
        assertNotNull(tela.toolbar.menu.findItem(R.id.menu_pesquisa_help))
        assertNotNull(tela.toolbar.menu.findItem(R.id.menu_pesquisa_back))

        // Help: the CNH help message, not cancelable; OK closes it.
        assertTrue(shadowOf(tela).clickMenuItem(R.id.menu_pesquisa_help))
        val ajuda = ShadowDialog.getLatestDialog() as AlertDialog
        assertEquals(app.getString(R.string.cnh_help_message), ajuda.requireViewById<TextView>(android.R.id.message).text.toString())
        assertFalse(shadowOf(ajuda).isCancelable)
        ajuda.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertFalse(ajuda.isShowing)

        // Cancel: "Cancelar" stays on the screen, "Sim" closes it.
        assertTrue(shadowOf(tela).clickMenuItem(R.id.menu_pesquisa_back))
        var confirmacao = ShadowDialog.getLatestDialog() as AlertDialog
        assertEquals(app.getString(R.string.alerta_cancelar), confirmacao.requireViewById<TextView>(android.R.id.message).text.toString())
        confirmacao.getButton(DialogInterface.BUTTON_NEGATIVE).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertFalse(tela.isFinishing)
        assertTrue(shadowOf(tela).clickMenuItem(R.id.menu_pesquisa_back))
        confirmacao = ShadowDialog.getLatestDialog() as AlertDialog
        confirmacao.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(tela.isFinishing)

    }
}
