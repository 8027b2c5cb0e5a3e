package br.gov.sp.detran.consultas.antigas

import android.os.Looper
import android.view.View
import br.gov.sp.detran.consultas.R
import br.gov.sp.detran.consultas.activity.pesquisacfcs.ResultadoPesquisaCFCsActivity
import br.gov.sp.detran.consultas.activity.pesquisacfcs.TabControlInformacoesCFCActivity
import br.gov.sp.detran.consultas.activity.pesquisacfcs.TabControlPesquisasCFCsActivity
import br.gov.sp.detran.standin.StandInServer
import com.google.android.material.tabs.TabLayout
import T0.MunicipiosFragment
import br.gov.sp.detran.consultas.antigas.PesquisaCfcs.abas
import br.gov.sp.detran.consultas.antigas.PesquisaCfcs.linha
import br.gov.sp.detran.consultas.antigas.PesquisaCfcs.linhasDaAba
import br.gov.sp.detran.consultas.antigas.PesquisaCfcs.pesquisa
import org.junit.Assert.assertEquals
import org.junit.After
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.ConscryptMode

/**
 * Driving schools (CFC) searched by the municipality and neighbourhood where they give the practical
 * course: the school found, and its details tabs for that course (vehicles, no classrooms; driving exams only).
 */
@RunWith(LegadoTestRunner::class)
@ConscryptMode(ConscryptMode.Mode.OFF)
class PesquisarCfcPorMunicipioTest {

    companion object {
        @BeforeClass @JvmStatic fun standIn() { StandInServer.iniciar() }
    }

    /** Each test starts the app anew (its Application starts Koin). */
    @After fun fim() { org.koin.core.context.stopKoin() }

    @Test
    fun pesquisarPorMunicipioParaOCursoPratico() {
        val tela = pesquisa()
        tela.requireViewById<TabLayout>(R.id.tabs).getTabAt(1)!!.select()
        shadowOf(Looper.getMainLooper()).idle()
        val aba = tela.pagerAdapter.fragments[1] as MunicipiosFragment
        Sugestoes.escolher(aba.municipioInput, "paulo", "SAO PAULO")
        Antigas.esperar { aba.bairroInput.adapter }
        Sugestoes.escolher(aba.bairroInput, "bela", "BELA VISTA")
        aba.requireView().requireViewById<View>(R.id.botao_pesquisar_cfc).performClick()

        val intent = Antigas.esperar { shadowOf(tela).nextStartedActivity }
        val resultado = Robolectric.buildActivity(ResultadoPesquisaCFCsActivity::class.java, intent).setup().get()
        assertEquals("Município: SAO PAULO", resultado.titleView.text.toString())
        val lista = resultado.listView
        assertEquals(1, lista.adapter.count)
        assertEquals("NOME", linha(lista, R.id.txtMunicipioEmpresaCfc))
        assertEquals("AUTO ESCOLA PAULISTA", linha(lista, R.id.txtValorMunicipioEmpresaCfc))

        lista.performItemClick(null, 0, 0)
        val detalhe = Antigas.esperar { shadowOf(resultado).nextStartedActivity }
        val detalhes = Robolectric.buildActivity(TabControlInformacoesCFCActivity::class.java, detalhe).setup().get()
        // The practical course's search: the vehicles, not the classrooms; the driving exams only.
        assertEquals(listOf("DADOS", "VEICULOS", "DIRETORES_INSTRUTORES", "ESTATISTICAS"), abas(detalhes))
        assertEquals(listOf("Média de aprovados: 80,0%",
            "Prática 10/2026 - PISTA DO CAMPO DE MARTE: 25 agendados, 24 presentes, 18 aprovados, 6 reprovados, 1 ausentes"),
            linhasDaAba(detalhes, 3))
    }

    /** The search turned on the theory course's tab: the system rebuilds its tabs, and the municipality field is there again. */
    @Test
    fun pesquisaRecriadaNaAbaTeorica() {
        val controle = Robolectric.buildActivity(TabControlPesquisasCFCsActivity::class.java, pesquisa().intent).setup()
        controle.get().requireViewById<TabLayout>(R.id.tabs).getTabAt(2)!!.select()
        shadowOf(Looper.getMainLooper()).idle()
        controle.recreate()
        shadowOf(Looper.getMainLooper()).idle()
        val abas = controle.get().supportFragmentManager.fragments.filterIsInstance<MunicipiosFragment>()
        assertEquals(listOf("Município", "Município"), abas.map { it.municipioInput.hint.toString() })
    }
}
