/*
 * Helpers for the driving-school search tests, acting both as the screen's opener and as the user.
 * pesquisa fetches both lists through CfcDetailsTask and starts the tabbed search screen with
 * them. pesquisarPorNome uses that screen's name tab to reach a results screen. linha, abas and
 * linhasDaAba read the results list and the details screen's tabs.
 */
package br.gov.sp.detran.consultas.antigas

import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.ListView
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import br.gov.sp.detran.consultas.R
import br.gov.sp.detran.consultas.activity.pesquisacfcs.ResultadoPesquisaCFCsActivity
import br.gov.sp.detran.consultas.activity.pesquisacfcs.TabControlInformacoesCFCActivity
import br.gov.sp.detran.consultas.activity.pesquisacfcs.TabControlPesquisasCFCsActivity
import br.gov.sp.detran.servicos.model.AbstractModel
import br.gov.sp.detran.servicos.task.pesquisacfcs.CfcCallback
import br.gov.sp.detran.servicos.task.pesquisacfcs.CfcDetailsTask
import com.google.android.material.tabs.TabLayout
import T0.NomesCfcFragment
import org.junit.Assert.assertEquals
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

/** What the driving-school (CFC) search's tests do as the user and as the search screen's opener. */
object PesquisaCfcs {

    /** The search screen as its opener starts it: with the names and municipalities the older server gives. */
    fun pesquisa(): TabControlPesquisasCFCsActivity {
        // The results are keyed by the type each callback reports. A null answer still adds its
        // key, so the wait below ends once both callbacks have fired, whatever they returned.
        val retornos = mutableMapOf<Int, AbstractModel?>()
        for (tipo in 0..1) {
            // Types 0 and 1 are requested separately. Under the keys below, 0 becomes
            // PARAM_NOMES_CFC and 1 becomes PARAM_MUNICIPIOS_CFC.
            CfcDetailsTask(tipo).apply { listener = CfcCallback { t, r -> retornos[t] = r } }.execute()
        }
        Antigas.esperar { retornos.takeIf { it.size == 2 } }
        val intent = Intent(ApplicationProvider.getApplicationContext(), TabControlPesquisasCFCsActivity::class.java)
            .putExtra("PARAM_NOMES_CFC", retornos[0]).putExtra("PARAM_MUNICIPIOS_CFC", retornos[1])
        return Robolectric.buildActivity(TabControlPesquisasCFCsActivity::class.java, intent).setup().get()
    }

    fun pesquisarPorNome(tela: TabControlPesquisasCFCsActivity, texto: String, nome: String): ResultadoPesquisaCFCsActivity {
        // This assumes the pager's first fragment is the name tab. The cast throws if the order
        // differs.
        val aba = tela.pagerAdapter.fragments[0] as NomesCfcFragment
        Sugestoes.escolher(aba.nomeInput, texto, nome)
        aba.requireView().requireViewById<View>(R.id.botao_pesquisar_cfc).performClick()
        // The search starts the results screen. Its intent is reused so the results activity gets
        // the extras the search put.
        val resultado = Antigas.esperar { shadowOf(tela).nextStartedActivity }
        return Robolectric.buildActivity(ResultadoPesquisaCFCsActivity::class.java, resultado).setup().get()
    }

    /**
     * Only the first row is read (position 0), from a view built fresh by the adapter.
     */
    fun linha(lista: ListView, id: Int): String =
        lista.adapter.getView(0, null, lista).requireViewById<TextView>(id).text.toString()

    fun abas(detalhes: TabControlInformacoesCFCActivity): List<String> {
        val tabs = detalhes.requireViewById<TabLayout>(R.id.tabs)
        return (0 until tabs.tabCount).map { tabs.getTabAt(it)!!.text.toString() }
    }

    fun linhasDaAba(detalhes: TabControlInformacoesCFCActivity, aba: Int): List<String> {
        // Selecting the tab and idling the main looper lets the pager follow. The assert then
        // checks that it did.
        detalhes.tabLayout.getTabAt(aba)!!.select()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(aba, detalhes.viewPager.currentItem)
        // The selected fragment's view may not exist yet, so its list is looked up until found.
        // Its rows are then read through each item's toString.
        val lista = Antigas.esperar { detalhes.pagerAdapter.fragments[aba].view?.findViewById<ListView>(R.id.lista_cfc) }
        return (0 until lista.adapter.count).map { lista.adapter.getItem(it).toString() }
    }
}
