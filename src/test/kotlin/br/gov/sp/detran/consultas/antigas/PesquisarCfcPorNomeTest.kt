/*
 * Tests the CFC search by name under Robolectric, one screen at a time: the search screen from
 * PesquisaCfcs.pesquisa, its help dialog, the result list from PesquisaCfcs.pesquisarPorNome, and
 * the details activity. Robolectric records started activities instead of launching them, so each
 * next screen is built by hand from the intent the previous one queued. StandInServer is started
 * once for the whole class. Koin is stopped after each test so that the next test can start the
 * app again.
 */
package br.gov.sp.detran.consultas.antigas

import android.app.Dialog
import android.os.Looper
import android.text.Spanned
import android.text.style.StyleSpan
import android.view.View
import android.widget.ListView
import T0.DetalhesListFragment
import br.gov.sp.detran.consultas.R
import br.gov.sp.detran.consultas.activity.pesquisacfcs.TabControlInformacoesCFCActivity
import br.gov.sp.detran.standin.StandInServer
import com.google.android.material.tabs.TabLayout
import br.gov.sp.detran.consultas.antigas.PesquisaCfcs.abas
import br.gov.sp.detran.consultas.antigas.PesquisaCfcs.linha
import br.gov.sp.detran.consultas.antigas.PesquisaCfcs.linhasDaAba
import br.gov.sp.detran.consultas.antigas.PesquisaCfcs.pesquisa
import br.gov.sp.detran.consultas.antigas.PesquisaCfcs.pesquisarPorNome
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.After
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.ConscryptMode
import org.robolectric.shadows.ShadowDialog

/**
 * A driving school (CFC) searched by name (with the search's help shown and closed), the school found and
 * its five details tabs.
 */
@RunWith(LegadoTestRunner::class)
@ConscryptMode(ConscryptMode.Mode.OFF)
class PesquisarCfcPorNomeTest {

    companion object {
        @BeforeClass @JvmStatic fun standIn() { StandInServer.iniciar() }
    }

    /** Each test starts the app anew (its Application starts Koin). */
    @After fun fim() { org.koin.core.context.stopKoin() }

    @Test
    fun pesquisarPorNomeEVerOsDetalhes() {
        val tela = pesquisa()
        // The tab labels are read by index 0 to 2, so a reordered or renamed tab fails here.
        assertEquals(listOf("NOME", "PRÁTICO", "TEÓRICO"),
            (0 until 3).map { tela.requireViewById<TabLayout>(R.id.tabs).getTabAt(it)!!.text.toString() })

        // The help: its close icon closes it.
        shadowOf(tela).clickMenuItem(R.id.action_question)
        // The help is whatever dialog Robolectric saw last; the cast fails if the menu item opened
        // none.
        val ajuda = ShadowDialog.getLatestDialog() as Dialog
        ajuda.requireViewById<View>(R.id.image).performClick()
        // Idling the main looper lets the dismissal queued by the click run before isShowing is
        // checked.
        shadowOf(Looper.getMainLooper()).idle()
        assertFalse(ajuda.isShowing)

        val resultado = pesquisarPorNome(tela, "paulis", "AUTO ESCOLA PAULISTA")
        val titulo = resultado.titleView.text as Spanned
        assertEquals("CFC: AUTO ESCOLA PAULISTA", titulo.toString())
        // single() requires exactly one StyleSpan in the title. It must start at offset 4, right
        // after "CFC:", so the prefix stays plain while the space and the name are styled.
        assertEquals(4, titulo.getSpanStart(titulo.getSpans(0, titulo.length, StyleSpan::class.java).single()))
        val lista = resultado.listView
        assertEquals(1, lista.adapter.count)
        // The only row is checked field by field, each by its view id, with the label and the
        // value in separate views.
        assertEquals("MUNICÍPIO", linha(lista, R.id.txtMunicipioEmpresaCfc))
        assertEquals("SAO PAULO", linha(lista, R.id.txtValorMunicipioEmpresaCfc))
        assertEquals("BELA VISTA", linha(lista, R.id.txtBairroCfc))
        assertEquals("80,0%", linha(lista, R.id.txtMediaAprovadosCfc))
        assertEquals("Credenciado", linha(lista, R.id.txtSituacaoCfc))

        // A null view and id 0 still fire the list's item listener for position 0, the only school
        // found.
        lista.performItemClick(null, 0, 0)
        val intent = Antigas.esperar { shadowOf(resultado).nextStartedActivity }
        val detalhes = Robolectric.buildActivity(TabControlInformacoesCFCActivity::class.java, intent).setup().get()
        // The by-name search gives five tabs, SALAS included, where the municipality search for
        // the practical course gives four.
        assertEquals(listOf("DADOS", "VEICULOS", "SALAS", "DIRETORES_INSTRUTORES", "ESTATISTICAS"), abas(detalhes))
        // Index 5 is the sixth line of the DADOS tab.
        assertEquals("Telefone: (11) 3333-1000", linhasDaAba(detalhes, 0)[5])
        assertEquals(listOf("ABC1D23 - VW/GOL 2022/2023 - Categoria B", "DEF4G56 - HONDA/CG 160 2023/2023 - Categoria A"),
            linhasDaAba(detalhes, 1))
        assertEquals(listOf("Sala 1 - 30 alunos"), linhasDaAba(detalhes, 2))
        assertEquals(listOf("Diretor(a): MARIA APARECIDA SOUZA", "Instrutor(a): JOSE CARLOS LIMA", "Instrutor(a): ANA PAULA REIS"),
            linhasDaAba(detalhes, 3))
        // Only the count of the ESTATISTICAS lines is fixed here, not their text.
        assertEquals(3, linhasDaAba(detalhes, 4).size)
    }

    /** The details turned with the vehicles' tab open: the system rebuilds its tabs, each with its own list. */
    @Test
    fun detalhesRecriadosMantemVeiculosESalas() {
        val resultado = pesquisarPorNome(pesquisa(), "paulis", "AUTO ESCOLA PAULISTA")
        resultado.listView.performItemClick(null, 0, 0)
        val intent = Antigas.esperar { shadowOf(resultado).nextStartedActivity }
        val controle = Robolectric.buildActivity(TabControlInformacoesCFCActivity::class.java, intent).setup()
        // Reading tab 1 before recreating means the activity is torn down with the vehicles tab
        // already open.
        linhasDaAba(controle.get(), 1)
        // recreate destroys the activity and builds it again from its saved state, as a rotation
        // would.
        controle.recreate()
        shadowOf(Looper.getMainLooper()).idle()
        // The restored DetalhesListFragment instances are found through the fragment manager of
        // the new activity, and each one's list is turned into the strings of its items.
        val abas = controle.get().supportFragmentManager.fragments.filterIsInstance<DetalhesListFragment>().map { aba ->
            val lista = aba.requireView().requireViewById<ListView>(R.id.lista_cfc)
            (0 until lista.adapter.count).map { lista.adapter.getItem(it).toString() }
        }
        // The lists are compared as a set because the fragment manager's order is not checked.
        // Each tab must come back with its own list, not a copy of the other tab's list.
        assertEquals(setOf(listOf("ABC1D23 - VW/GOL 2022/2023 - Categoria B", "DEF4G56 - HONDA/CG 160 2023/2023 - Categoria A"),
            listOf("Sala 1 - 30 alunos")), abas.toSet())
    }
}
