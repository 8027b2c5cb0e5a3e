package br.gov.sp.detran.consultas.antigas

import android.widget.ListView
import android.widget.TextView
import br.gov.sp.detran.consultas.R
import br.gov.sp.detran.consultas.activity.RetornoMultas
import br.gov.sp.detran.consultas.activity.VeiculoProprioRestricaoResultado
import br.gov.sp.detran.servicos.model.Multa
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.ConscryptMode

/**
 * The own vehicle's restriction result, as the vehicle lists open it after a search (the
 * restriction, the user, the search and the vehicle): the sectioned rows show the restriction
 * data; the menu's "Multas" opens the fines of the search; a search without fines gets the notice.
 */
@RunWith(LegadoTestRunner::class)
@ConscryptMode(ConscryptMode.Mode.OFF)
class RestricaoVeiculoProprioTest {

    private fun multa(auto: String, valor: Double, infracao: String) = Multa().apply {
        numAutoInfracao = auto; placa = "ABC1D23"; dataInfra = "14/03/2025"; horaInfra = "08:42"; valorInfra = valor
        localInfra = "AV PAULISTA, 1000 - SAO PAULO"; this.infracao = infracao; pontos = 4
    }

    private fun linha(lista: ListView, titulo: String): String {
        val i = (0 until lista.adapter.count).first { (lista.adapter.getItem(it) as? br.gov.sp.detran.consultas.model.lista1)?.titulo == titulo }
        return lista.adapter.getView(i, null, lista).requireViewById<TextView>(R.id.text2).text.toString()
    }

    @Test
    fun verRestricoesEMultasDoVeiculo() {
        Antigas.online()
        val tela = MeusVeiculos.restricao(listOf(multa("1A2345678", 130.16, "TRANSITAR EM VELOCIDADE SUPERIOR A MAXIMA PERMITIDA EM ATE 20%"),
            multa("1B8765432", 1195.23, "ESTACIONAR EM LOCAL PROIBIDO")))
        val lista = tela.requireViewById<ListView>(R.id.veiculo_proprio_result_list)
        assertEquals("ABC1D23", linha(lista, "Placa:"))
        assertEquals("R$ 1.325,39", linha(lista, "DETRAN:"))
        assertEquals("ALIENACAO FIDUCIARIA", linha(lista, "Financeira:"))
        assertEquals("EXERCÍCIO 2024", linha(lista, "Últ. efetuado:"))
        // A section title is a header row of its own.
        val secao = lista.adapter.getView(0, null, lista)
        assertEquals("DADOS DO VEÍCULO", secao.requireViewById<TextView>(R.id.textSeparator).text.toString())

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
