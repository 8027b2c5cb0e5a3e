/*
 * Tests the ECV search as a chain of screens. PesquisarEcvsActivity offers municipality and
 * neighbourhood suggestions. TabControlResultadoPesquisaEcvsActivity is built from the intent the
 * search queues, and DetalhesEcvActivity from the one the list click queues. The suggestions of
 * each field must be loaded before Sugestoes.escolher can pick from them, so each adapter is
 * awaited first. The second test shows that clearing the neighbourhood's text widens the search to
 * the whole municipality.
 */
package br.gov.sp.detran.consultas.antigas

import android.content.Intent
import android.net.Uri
import android.view.View
import android.widget.AutoCompleteTextView
import android.widget.Button
import android.widget.ListView
import android.widget.TextView
import br.gov.sp.detran.consultas.R
import br.gov.sp.detran.consultas.activity.DetalhesEcvActivity
import br.gov.sp.detran.consultas.activity.PesquisarEcvsActivity
import br.gov.sp.detran.consultas.activity.TabControlResultadoPesquisaEcvsActivity
import br.gov.sp.detran.standin.StandInServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.ConscryptMode

/**
 * Inspection companies (ECV): the municipality and the neighbourhood chosen among the suggestions the
 * older server gives, the companies found, one's details and its map link.
 */
@RunWith(LegadoTestRunner::class)
@ConscryptMode(ConscryptMode.Mode.OFF)
class PesquisarEcvsTest {

    companion object {
        @BeforeClass @JvmStatic fun standIn() { StandInServer.iniciar() }
    }

    /** Each test starts the app anew (its Application starts Koin). */
    @After fun fim() { org.koin.core.context.stopKoin() }

    @Test
    fun pesquisarEmpresasDeVistoriaEVerUma() {
        val tela = Robolectric.buildActivity(PesquisarEcvsActivity::class.java).setup().get()
        // The municipality suggestions come from the older server, so the adapter is awaited
        // before anything is typed.
        Antigas.esperar { tela.municipioInput.adapter }

        Sugestoes.escolher(tela.municipioInput, "paulo", "SAO PAULO")
        // The neighbourhood suggestions depend on the chosen municipality, so their adapter is
        // awaited only after that choice.
        Antigas.esperar { tela.bairroInput.adapter }
        Sugestoes.escolher(tela.bairroInput, "Moo", "MOOCA")
        tela.requireViewById<Button>(R.id.buttonPesquisar).performClick()

        val resultado = Antigas.esperar { shadowOf(tela).nextStartedActivity }
        // Checking the target class first makes a wrong screen fail here, before buildActivity
        // runs.
        assertEquals(TabControlResultadoPesquisaEcvsActivity::class.java.name, resultado.component!!.className)
        val lista = Robolectric.buildActivity(TabControlResultadoPesquisaEcvsActivity::class.java, resultado).setup().get()
        assertEquals("SAO PAULO", lista.requireViewById<TextView>(R.id.list_ecv_municipio_text).text.toString())
        // One record gives the singular wording; the whole-municipality search below gets the
        // plural for two.
        assertEquals("1 registro encontrado", lista.requireViewById<TextView>(R.id.list_ecv_registros_text).text.toString())

        // findViewById can give null, so the list is taken through Antigas.esperar.
        val empresas = Antigas.esperar { lista.findViewById<ListView>(R.id.lista_ecvs) }
        assertEquals(1, empresas.adapter.count)
        empresas.performItemClick(null, 0, 0)
        val detalhe = shadowOf(lista).nextStartedActivity
        val ecv = Robolectric.buildActivity(DetalhesEcvActivity::class.java, detalhe).setup().get()
        assertEquals("ECV MOOCA VISTORIAS LTDA", ecv.requireViewById<TextView>(R.id.razao_social).text.toString())
        assertEquals("02.345.678/0001-10", ecv.requireViewById<TextView>(R.id.cnpj).text.toString())
        assertEquals("03104-000", ecv.requireViewById<TextView>(R.id.cep).text.toString())
        assertEquals("(11) 2777-8888", ecv.requireViewById<TextView>(R.id.telefone).text.toString())
        // The map block must be visible for this company, since the map click below goes through
        // it.
        assertEquals(View.VISIBLE, ecv.requireViewById<View>(R.id.mapa_layout).visibility)

        ecv.requireViewById<View>(R.id.mapa).performClick()
        val mapa = shadowOf(ecv).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, mapa.action)
        // The link's destination carries the company's latitude and then its longitude, both
        // negative for a place south of the equator and west of Greenwich.
        assertEquals(Uri.parse("http://maps.google.com/maps?daddr=-23.5587,-46.6011"), mapa.data)
    }

    /** The neighbourhood chosen, then its text cleared: the search takes the whole municipality. */
    @Test
    fun bairroApagadoPesquisaOMunicipio() {
        val tela = Robolectric.buildActivity(PesquisarEcvsActivity::class.java).setup().get()
        Antigas.esperar { tela.municipioInput.adapter }
        Sugestoes.escolher(tela.municipioInput, "paulo", "SAO PAULO")
        Antigas.esperar { tela.bairroInput.adapter }
        Sugestoes.escolher(tela.bairroInput, "Moo", "MOOCA")
        // Clearing the text after a choice must also drop the chosen neighbourhood. The count of
        // two below shows that the search took the whole municipality.
        tela.bairroInput.setText("")
        tela.requireViewById<Button>(R.id.buttonPesquisar).performClick()

        val resultado = Antigas.esperar { shadowOf(tela).nextStartedActivity }
        val lista = Robolectric.buildActivity(TabControlResultadoPesquisaEcvsActivity::class.java, resultado).setup().get()
        assertEquals("2 registros encontrados", lista.requireViewById<TextView>(R.id.list_ecv_registros_text).text.toString())
    }
}
