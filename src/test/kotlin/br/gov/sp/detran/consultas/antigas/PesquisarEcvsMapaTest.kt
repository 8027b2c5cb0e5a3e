/*
 * Searches the ECVs of a whole municipality and opens the result's map tab. The markers are read
 * as the child TextViews of the map fragment's root view, keyed by their text. Their relative
 * screen positions are compared rather than exact pixels. A tap on one marker is then followed to
 * DetalhesEcvActivity through the intent it queues.
 */
package br.gov.sp.detran.consultas.antigas

import android.os.Looper
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import br.gov.sp.detran.consultas.R
import br.gov.sp.detran.consultas.activity.DetalhesEcvActivity
import br.gov.sp.detran.consultas.activity.PesquisarEcvsActivity
import br.gov.sp.detran.consultas.activity.TabControlResultadoPesquisaEcvsActivity
import br.gov.sp.detran.standin.StandInServer
import com.google.android.material.tabs.TabLayout
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.ConscryptMode
import org.robolectric.shadows.ShadowDialog
import java.time.Duration

/**
 * Inspection companies (ECV) of a municipality on the result's map tab: one marker per located
 * company, placed by its coordinates; a tap on one opens that company's details.
 */
@RunWith(LegadoTestRunner::class)
@ConscryptMode(ConscryptMode.Mode.OFF)
class PesquisarEcvsMapaTest {

    companion object {
        @BeforeClass @JvmStatic fun standIn() { StandInServer.iniciar() }
    }

    @Test
    fun asEmpresasNoMapaEUmaAberta() {
        val tela = Robolectric.buildActivity(PesquisarEcvsActivity::class.java).setup().get()
        Antigas.esperar { tela.municipioInput.adapter }
        Sugestoes.escolher(tela.municipioInput, "paulo", "SAO PAULO")
        tela.requireViewById<Button>(R.id.buttonPesquisar).performClick()

        val resultado = Antigas.esperar { shadowOf(tela).nextStartedActivity }
        // visible() attaches the window, so the map's children are laid out and their left and top
        // hold real positions for the checks below.
        val lista = Robolectric.buildActivity(TabControlResultadoPesquisaEcvsActivity::class.java, resultado).setup().visible().get()
        assertEquals("2 registros encontrados", lista.requireViewById<TextView>(R.id.list_ecv_registros_text).text.toString())
        lista.requireViewById<TabLayout>(R.id.ctl_tabs).getTabAt(1)!!.select()
        // A bounded 100 ms idle runs the tab switch and the map's layout; work posted for later
        // than that stays queued.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        assertEquals(1, lista.viewPager.currentItem)
        // No alert is raised here, unlike the CAMPINAS search, whose companies lack a location.
        assertNull(ShadowDialog.getLatestDialog() as? AlertDialog)

        val mapa = lista.pagerAdapter.fragments[1].requireView() as ViewGroup
        // associateBy keeps one view per text, so two markers with the same name would collapse
        // into one key.
        val marcadores = (0 until mapa.childCount).map { mapa.getChildAt(it) as TextView }.associateBy { it.text.toString() }
        assertEquals(setOf("VISTORIA PAULISTA LTDA", "ECV MOOCA VISTORIAS LTDA"), marcadores.keys)
        val mooca = marcadores.getValue("ECV MOOCA VISTORIAS LTDA")
        val paulista = marcadores.getValue("VISTORIA PAULISTA LTDA")
        // Mooca lies east and north of Avenida Paulista.
        assertTrue(mooca.left > paulista.left)
        assertTrue(mooca.top < paulista.top)

        mooca.performClick()
        // This is read directly, without Antigas.esperar, because the marker's click is expected
        // to queue the details intent at once.
        val detalhe = shadowOf(lista).nextStartedActivity
        val ecv = Robolectric.buildActivity(DetalhesEcvActivity::class.java, detalhe).setup().get()
        assertEquals("ECV MOOCA VISTORIAS LTDA", ecv.requireViewById<TextView>(R.id.razao_social).text.toString())
    }
}
