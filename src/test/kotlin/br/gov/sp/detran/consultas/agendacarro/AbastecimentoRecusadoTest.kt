/*
 * Saves two fill-ups on one vehicle (10000 Km on 01/03, 10400 Km on 10/03), then tries three saves
 * through the form that must all be refused. The first is empty, the second is later with a lower
 * odometer, and the third is earlier with a higher one. Each refusal is read from the newest
 * dialog, and its form must stay open. At the end, the reloaded tab still lists only the two saved
 * fill-ups.
 */
package br.gov.sp.detran.consultas.agendacarro

import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import agenda.AbastecimentoListFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog

/** The fill-up form refuses a fill-up without its numbers and one whose odometer is not above the earlier fill-up's. */
@RunWith(RobolectricTestRunner::class)
class AbastecimentoRecusadoTest {

    /**
     * Reads the newest dialog, so it must run right after the save that showed it. The cast fails
     * if that dialog is not an AlertDialog.
     */
    private fun mensagem() = (ShadowDialog.getLatestDialog() as AlertDialog)
        .requireViewById<TextView>(android.R.id.message).text.toString()

    @Test
    fun formularioRecusaAbastecimentoInvalido() {
        val agenda = AgendaCarro.abrirAgenda().get()
        AgendaCarro.novoVeiculo(agenda, "ABC1234")
        val tab = AgendaCarro.abrirVeiculo(agenda, 0)
        AgendaCarro.novoAbastecimento(tab, 1, 3, 2026, "10000", "5,000", "200,00", "40", cheio = true)
        AgendaCarro.novoAbastecimento(tab, 10, 3, 2026, "10400", "5,000", "100,00", "20", cheio = false)

        // Each attempt opens a fresh form from the tab; the form refused before stays open behind
        // it.
        val vazio = AgendaCarro.abrirFormulario(tab.get())
        AgendaCarro.salvar(vazio)
        assertEquals("Preencha todos os campos para salvar", mensagem())
        assertFalse(vazio.isFinishing)

        // Later than the fill-up of 10/03, with fewer Km on the odometer.
        val form = AgendaCarro.abrirFormulario(tab.get())
        // 10300 Km on 20/03 comes after 10/03, so it is checked against that fill-up's 10400 Km.
        AgendaCarro.preencher(form, 20, 3, 2026, "10300", "5,000", "150,00", "30", cheio = false)
        AgendaCarro.salvar(form)
        assertEquals("A quilometragem anterior é 10400.0 Km, portanto a quilometragem atual deve ser superior a este valor", mensagem())
        assertFalse(form.isFinishing)

        // Earlier than the fill-up of 10/03, with more Km.
        val anterior = AgendaCarro.abrirFormulario(tab.get())
        // 05/03 falls between 01/03 and 10/03, so the next fill-up's 10400 Km is the upper bound
        // that 10450 breaks.
        AgendaCarro.preencher(anterior, 5, 3, 2026, "10450", "5,000", "150,00", "30", cheio = false)
        AgendaCarro.salvar(anterior)
        assertEquals("A quilometragem posterior é 10400.0 Km, portanto a quilometragem atual deve ser inferior a este valor", mensagem())
        assertFalse(anterior.isFinishing)

        // Resuming the tab reloads its list. A count of 2 shows that none of the three refused
        // fill-ups was stored.
        AgendaCarro.voltar(tab)
        assertEquals(2, (tab.get().adapter.fragments[0] as AbastecimentoListFragment).lista.adapter.count)
    }
}
