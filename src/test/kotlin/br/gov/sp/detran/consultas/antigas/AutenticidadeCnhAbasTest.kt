package br.gov.sp.detran.consultas.antigas

import android.content.Intent
import android.os.Looper
import android.view.View
import androidx.test.core.app.ApplicationProvider
import br.gov.sp.detran.consultas.R
import br.gov.sp.detran.consultas.activity.autenticidadecnh.AutenticidadeCNHActivity
import br.gov.sp.detran.consultas.activity.autenticidadecnh.TabControlAutenticidadeCNHActivity
import com.google.android.material.tabs.TabLayout
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * The CNH authenticity check's tab screen, opened with no extras (nothing in the tree opens it): the
 * tabs MINHA CNH and OUTRA CNH; each page's button opens the check's form (AutenticidadeCNHActivity).
 */
@RunWith(RobolectricTestRunner::class)
class AutenticidadeCnhAbasTest {

    @Test
    fun minhaCnhEOutraCnhAbremOFormulario() {
        val app = ApplicationProvider.getApplicationContext<android.app.Application>()
        val tela = Robolectric.buildActivity(TabControlAutenticidadeCNHActivity::class.java,
            Intent(app, TabControlAutenticidadeCNHActivity::class.java)).setup().get()
        shadowOf(Looper.getMainLooper()).idle()

        val abas = tela.requireViewById<TabLayout>(R.drawable.legado_tab_layout)
        assertEquals(2, abas.tabCount)
        assertEquals("MINHA CNH", abas.getTabAt(0)!!.text.toString())
        assertEquals("OUTRA CNH", abas.getTabAt(1)!!.text.toString())

        // MINHA CNH: its button opens the form.
        tela.requireViewById<View>(R.id.minha_cnh_verificar).performClick()
        assertEquals(AutenticidadeCNHActivity::class.java.name, shadowOf(tela).nextStartedActivity.component!!.className)

        // OUTRA CNH, chosen on its tab: the pager shows it and its button opens the form.
        abas.getTabAt(1)!!.select()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(1, tela.viewPager.currentItem)
        tela.requireViewById<View>(R.id.outra_cnh_verificar).performClick()
        assertEquals(AutenticidadeCNHActivity::class.java.name, shadowOf(tela).nextStartedActivity.component!!.className)
    }
}
