package br.gov.sp.detran.consultas.antigas

import android.content.Intent
import android.widget.Button
import android.widget.ListView
import br.gov.sp.detran.consultas.R
import br.gov.sp.detran.consultas.activity.CadastroEnderecoTermosActivity
import br.gov.sp.detran.consultas.activity.SegundaViaCnhEnderecoActivity
import br.gov.sp.detran.consultas.model.User
import br.gov.sp.detran.standin.EnderecoSegundaVia
import br.gov.sp.detran.standin.StandInServer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.ConscryptMode

/**
 * "Cadastrar novo endereço" on the address step of a citizen who has addresses: the address terms open
 * with the user and the search while the step stays; coming back to it (onRestart) loads the lists
 * again, so an address registered meanwhile is listed.
 */
@RunWith(LegadoTestRunner::class)
@ConscryptMode(ConscryptMode.Mode.OFF)
class NovoEnderecoPeloPassoTest {
    companion object {
        @BeforeClass @JvmStatic fun standIn() { StandInServer.iniciar() }
    }

    @Test
    fun cadastrarNovoEnderecoEVoltarAoPasso() {
        Antigas.online()
        val app = EnderecoEntrega.app
        val controle = Robolectric.buildActivity(SegundaViaCnhEnderecoActivity::class.java,
            Intent(app, SegundaViaCnhEnderecoActivity::class.java)
                .putExtra(app.getString(R.string.useractivity), SegundaVias.usuario("12345678909"))
                .putExtra(app.getString(R.string.param_pesquisa_atual), SolicitacoesSegundaVia.pesquisa("12345678909"))).setup()
        val tela = controle.get()
        val recebimento = tela.requireViewById<ListView>(R.id.lvEnderecosRecebimento)
        Antigas.esperar { recebimento.adapter }
        assertEquals(1, recebimento.adapter.count)

        tela.requireViewById<Button>(R.id.btCadastrarNovoEndereco).performClick()
        val termos = shadowOf(tela).nextStartedActivity
        assertEquals(CadastroEnderecoTermosActivity::class.java.name, termos.component!!.className)
        assertEquals("12345678909", (termos.getSerializableExtra(app.getString(R.string.param_usuario)) as User).cpfCnpj)
        assertFalse(tela.isFinishing)

        // Meanwhile an address is registered (as the form's Salvar leaves it on the server); back on the step
        synchronized(EnderecoSegundaVia) {
            EnderecoSegundaVia.recebimento["12345678909"]!! += EnderecoSegundaVia.Endereco("01310100", "AVENIDA PAULISTA", "900",
                "", "BELA VISTA", "3550308", "SAO PAULO")
        }
        controle.pause().stop().restart().start().resume()
        Antigas.esperar { recebimento.adapter?.takeIf { it.count == 2 } }
        assertEquals("AVENIDA PAULISTA, 900 | BELA VISTA - SAO PAULO - CEP 01310-100", EnderecoEntrega.linhas(recebimento)[1])
    }
}
