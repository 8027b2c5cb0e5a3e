package br.gov.sp.detran.consultas.agendacarro

import android.widget.EditText
import android.widget.TextView
import agenda.AbastecimentoListFragment
import br.gov.sp.detran.consultas.R
import br.gov.sp.detran.consultas.activity.agendacarro.AddAbastecimentoActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** Fill-ups of a diary vehicle: added through the form, their consumption worked out, listed newest first, one edited. */
@RunWith(RobolectricTestRunner::class)
class AbastecimentosTest {

    @Test
    fun registrarListarEEditarAbastecimentos() {
        val agenda = AgendaCarro.abrirAgenda().get()
        AgendaCarro.novoVeiculo(agenda, "ABC1234")
        val tab = AgendaCarro.abrirVeiculo(agenda, 0)

        // The first full tank has nothing to compare with.
        val primeiro = AgendaCarro.novoAbastecimento(tab, 1, 3, 2026, "10000", "5,000", "200,00", "40", cheio = true)
        assertEquals("n/a", primeiro.requireViewById<TextView>(R.id.consumoText).text.toString())
        assertTrue(primeiro.isFinishing)
        AgendaCarro.novoAbastecimento(tab, 15, 3, 2026, "10500", "5,000", "100,00", "20", cheio = false)
        // Full again: 1000 Km since the full tank of 01/03 on 20 + 30 litres put in since.
        val terceiro = AgendaCarro.novoAbastecimento(tab, 1, 4, 2026, "11000", "5,000", "150,00", "30", cheio = true)
        assertEquals("20,00", terceiro.requireViewById<TextView>(R.id.consumoText).text.toString())

        val lista = tab.get().adapter.fragments[0] as AbastecimentoListFragment
        assertEquals(listOf(
            "01/04/2026 - 11000 Km | 30,00 l - R$ 150,00 - 20,00 Km/l",
            "15/03/2026 - 10500 Km | 20,00 l - R$ 100,00",
            "01/03/2026 - 10000 Km | 40,00 l - R$ 200,00"), AgendaCarro.linhas(lista.lista))

        // A tap opens the fill-up in the form, filled in; a change is kept on the same record.
        AgendaCarro.tocar(lista.lista, 1)
        val edicao = Robolectric.buildActivity(AddAbastecimentoActivity::class.java,
            shadowOf(tab.get()).nextStartedActivity).setup().get()
        assertEquals("15/03/2026", edicao.requireViewById<TextView>(R.id.dateField).text.toString())
        assertEquals("10500", edicao.requireViewById<EditText>(R.id.odometroField).text.toString())
        assertEquals("20,0", edicao.requireViewById<EditText>(R.id.litrosField).text.toString())
        edicao.requireViewById<EditText>(R.id.litrosField).setText("25")
        edicao.requireViewById<EditText>(R.id.custoTotalField).setText("125,00")
        AgendaCarro.salvar(edicao)
        assertTrue(edicao.isFinishing)
        AgendaCarro.voltar(tab)
        assertEquals(3, lista.lista.adapter.count)
        assertEquals("15/03/2026 - 10500 Km | 25,00 l - R$ 125,00", AgendaCarro.linhas(lista.lista)[1])
    }
}
