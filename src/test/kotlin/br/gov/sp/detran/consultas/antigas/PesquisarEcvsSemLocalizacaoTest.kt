/*
 * Checks the map tab's warning for ECVs without coordinates. CAMPINAS is searched with no
 * neighbourhood and the map tab is selected. The AlertDialog the tab raises is then read and
 * confirmed. Confirming must send the pager back to page 0, the list.
 */
package br.gov.sp.detran.consultas.antigas

import android.content.DialogInterface
import android.os.Looper
import android.widget.AutoCompleteTextView
import android.widget.Button
import androidx.appcompat.app.AlertDialog
import br.gov.sp.detran.consultas.R
import br.gov.sp.detran.consultas.activity.PesquisarEcvsActivity
import br.gov.sp.detran.consultas.activity.TabControlResultadoPesquisaEcvsActivity
import br.gov.sp.detran.standin.StandInServer
import com.google.android.material.tabs.TabLayout
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.ConscryptMode
import org.robolectric.shadows.ShadowDialog

/**
 * A municipality searched without a neighbourhood, whose companies have no location: the map tab says
 * so and its "OK" goes back to the list.
 */
@RunWith(LegadoTestRunner::class)
@ConscryptMode(ConscryptMode.Mode.OFF)
class PesquisarEcvsSemLocalizacaoTest {

    companion object {
        @BeforeClass @JvmStatic fun standIn() { StandInServer.iniciar() }
    }

    @Test
    fun oMapaAvisaQueAsEmpresasNaoTemLocalizacao() {
        val tela = Robolectric.buildActivity(PesquisarEcvsActivity::class.java).setup().get()
        val municipio: AutoCompleteTextView = tela.municipioInput
        Antigas.esperar { municipio.adapter }
        Sugestoes.escolher(municipio, "campi", "CAMPINAS")
        tela.requireViewById<Button>(R.id.buttonPesquisar).performClick()

        val resultado = Antigas.esperar { shadowOf(tela).nextStartedActivity }
        val lista = Robolectric.buildActivity(TabControlResultadoPesquisaEcvsActivity::class.java, resultado).setup().get()
        lista.requireViewById<TabLayout>(R.id.ctl_tabs).getTabAt(1)!!.select()
        // Idling runs the page change and lets the map tab show its dialog before the dialog is
        // looked up.
        shadowOf(Looper.getMainLooper()).idle()
        // Page 1 is reached first, so the later return to page 0 comes from the dialog's button,
        // not from a failed switch.
        assertEquals(1, lista.viewPager.currentItem)

        val aviso = ShadowDialog.getLatestDialog() as AlertDialog
        assertEquals("A(s) empresa(s) não possui(em) localização para renderizar no mapa!",
            aviso.findViewById<android.widget.TextView>(android.R.id.message)!!.text.toString())
        // The positive button is the one that goes back; idling again lets the page change run
        // before the pager is checked.
        aviso.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(0, lista.viewPager.currentItem)
    }
}
