package br.gov.sp.detran.consultas.agendacarro

import android.view.View
import br.gov.sp.detran.consultas.R
import br.gov.sp.detran.consultas.activity.agendacarro.TabControleAgendaCarro
import agenda.ServicoListFragment
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The diary's vehicles: plates added through "+", listed, and one opened in its tabs. */
@RunWith(RobolectricTestRunner::class)
class AgendaVeiculosTest {

    @Test
    fun adicionarVeiculosEAbrirUm() {
        val agenda = AgendaCarro.abrirAgenda().get()
        assertEquals(View.VISIBLE, agenda.requireViewById<View>(R.id.layout_vazio).visibility)

        AgendaCarro.novoVeiculo(agenda, "xyz9876")
        AgendaCarro.novoVeiculo(agenda, "ABC1234")

        // The plate is typed with its mask; the list comes from the diary's table, by plate.
        assertEquals(listOf("ABC-1234", "XYZ-9876"), AgendaCarro.linhas(agenda.listaVeiculos))
        assertEquals(View.GONE, agenda.requireViewById<View>(R.id.layout_vazio).visibility)

        val tab = AgendaCarro.abrirVeiculo(agenda, 1).get()
        assertEquals(1, tab.idVeiculo)
        // The vehicle's services tab starts with the default service type.
        tab.tabLayout.getTabAt(1)!!.select()
        AgendaCarro.idle()
        assertEquals(1, tab.viewPager.currentItem)
        val servicos = tab.adapter.fragments[1] as ServicoListFragment
        assertEquals(listOf("Óleo | Nenhuma manutenção registrada"), AgendaCarro.linhas(servicos.lista))
    }
}
