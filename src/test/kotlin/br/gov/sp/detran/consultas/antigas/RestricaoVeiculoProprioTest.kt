package br.gov.sp.detran.consultas.antigas

import android.widget.ListView
import android.widget.TextView
import br.gov.sp.detran.consultas.R
import br.gov.sp.detran.consultas.activity.RetornoMultas
import br.gov.sp.detran.standin.Registros
import br.gov.sp.detran.standin.StandInServer
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.ConscryptMode

/**
 * The own vehicle's restriction result, as the weak list opens it: "Consultar no Detran" on Maria's GOL,
 * reported stolen, searches it (PesquisaTask: its fines and its restriction from the older server), and
 * after the inspection report's lookup the sectioned rows show the restriction; the menu's "Multas"
 * opens the fines of the search.
 */
@RunWith(LegadoTestRunner::class)
@ConscryptMode(ConscryptMode.Mode.OFF)
class RestricaoVeiculoProprioTest {
    companion object {
        @BeforeClass @JvmStatic fun standIn() { StandInServer.iniciar() }
    }

    @Test
    fun verRestricoesEMultasDoVeiculo() {
        Antigas.online()
        Registros.veiculo("ABC1D23")!!.restricoes += "FURTO"
        val tela = MeusVeiculos.consultar("ABC1D23", "12345678901")
        assertEquals("ABC1D23", MeusVeiculos.linha(tela, "Placa:"))
        assertEquals("2 multa(s)", MeusVeiculos.linha(tela, "DETRAN:"))
        assertEquals("NADA CONSTA", MeusVeiculos.linha(tela, "Financeira:"))
        assertEquals("FURTO", MeusVeiculos.linha(tela, "Furto:"))
        assertEquals("EXERCÍCIO 2025", MeusVeiculos.linha(tela, "Últ. efetuado:"))
        // A section title is a header row of its own.
        val lista = tela.requireViewById<ListView>(R.id.veiculo_proprio_result_list)
        assertEquals("DADOS DO VEÍCULO", lista.adapter.getView(0, null, lista).requireViewById<TextView>(R.id.textSeparator).text.toString())

        shadowOf(tela).clickMenuItem(R.id.menu_veiculo_proprio_detail)
        val paraMultas = shadowOf(tela).nextStartedActivity
        assertEquals(RetornoMultas::class.java.name, paraMultas.component!!.className)
        val multas = Robolectric.buildActivity(RetornoMultas::class.java, paraMultas).setup().get()
        assertEquals("ABC1D23", multas.requireViewById<TextView>(R.id.textPlaca).text.toString())
        val listaMultas = multas.requireViewById<ListView>(R.id.listMultas)
        assertEquals(3, listaMultas.adapter.count)
        assertEquals("ESTACIONAR EM LOCAL PROIBIDO",
            listaMultas.adapter.getView(2, null, listaMultas).requireViewById<TextView>(R.id.v_descinfra_multa).text.toString())
    }
}
