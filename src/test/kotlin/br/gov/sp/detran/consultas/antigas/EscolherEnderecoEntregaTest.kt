package br.gov.sp.detran.consultas.antigas

import android.view.View
import android.widget.ListView
import br.gov.sp.detran.consultas.R
import br.gov.sp.detran.consultas.activity.SegundaViaCNH2Activity
import br.gov.sp.detran.consultas.model.User
import br.gov.sp.detran.servicos.model.Pesquisa
import br.gov.sp.detran.standin.EnderecoSegundaVia
import br.gov.sp.detran.standin.StandInServer
import br.gov.sp.detran.standin.WsMultas
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.ConscryptMode

/**
 * The 2nd copy's address step (SegundaViaCnhEnderecoActivity) for a citizen with an address on record
 * and a receiving address: both lists load from the server; a tap on the address on record sends it
 * as the delivery address and goes on to the confirmation (SegundaViaCNH2Activity) with the user and
 * the search; the confirmation then sends the request to that address.
 */
@RunWith(LegadoTestRunner::class)
@ConscryptMode(ConscryptMode.Mode.OFF)
class EscolherEnderecoEntregaTest {
    companion object {
        @BeforeClass @JvmStatic fun standIn() { StandInServer.iniciar() }
    }

    @Test
    fun escolherOEnderecoCadastradoESeguirParaAConfirmacao() {
        Antigas.online()
        val tela = EnderecoEntrega.abrir(SegundaVias.usuario("12345678909"), SolicitacoesSegundaVia.pesquisa("12345678909"))
        val cadastrados = tela.requireViewById<ListView>(R.id.lvEnderecosCadastrados)
        val recebimento = tela.requireViewById<ListView>(R.id.lvEnderecosRecebimento)
        Antigas.esperar { recebimento.adapter }

        assertEquals(listOf("AVENIDA PAULISTA, 1578 - APTO 42 | BELA VISTA - SAO PAULO - CEP 01310-100"), EnderecoEntrega.linhas(cadastrados))
        assertEquals(View.VISIBLE, tela.requireViewById<View>(R.id.trEndereceRecebimento).visibility)
        assertEquals(listOf("AVENIDA ANA COSTA, 120 | GONZAGA - SANTOS - CEP 11060-001"), EnderecoEntrega.linhas(recebimento))

        cadastrados.performItemClick(null, 0, 0)
        val proxima = Antigas.esperar { shadowOf(tela).nextStartedActivity }
        assertEquals(SegundaViaCNH2Activity::class.java.name, proxima.component!!.className)
        assertEquals("12345678909", (proxima.getSerializableExtra(tela.getString(R.string.param_usuario)) as User).cpfCnpj)
        assertEquals("Maria Aparecida da Silva", (proxima.getSerializableExtra(tela.getString(R.string.param_pesquisa_atual)) as Pesquisa).nome)
        // The server keeps the address on record as the request's delivery address; the step stays for Back
        val entrega = EnderecoSegundaVia.entrega["12345678909"]!!
        assertEquals("01310100", entrega.cep)
        assertEquals("1578", entrega.numero)
        assertEquals("3550308", entrega.codigoMunicipio)
        assertFalse(tela.isFinishing)

        // The confirmation, started as this step starts it, sends the request to the address chosen
        val confirmacao = Robolectric.buildActivity(SegundaViaCNH2Activity::class.java, proxima).setup().get()
        confirmacao.confirmButton.performClick()
        Antigas.esperar { shadowOf(confirmacao).nextStartedActivity }
        assertEquals("AVENIDA PAULISTA", WsMultas.pedidos["12345678909"]!!.endereco["logradouro"])
    }
}
