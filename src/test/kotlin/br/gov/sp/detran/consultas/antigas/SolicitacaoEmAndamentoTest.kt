/*
 * Places a request dated today on the server through SegundaVias.pedido, then opens and submits
 * the first step with SolicitacoesSegundaVia, using the same birth date the successful first-step
 * test accepts. Because that date is valid, the screen's turn to cancellation must come from the
 * open request and not from a refused check.
 */
package br.gov.sp.detran.consultas.antigas

import br.gov.sp.detran.consultas.R
import br.gov.sp.detran.consultas.activity.Cancelamento2ViaActivity
import br.gov.sp.detran.consultas.model.User
import br.gov.sp.detran.servicos.model.Pesquisa
import br.gov.sp.detran.standin.StandInServer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.ConscryptMode

/**
 * A new request on SegundaViaCNH1Activity while one made today is still open (not posted): the server
 * says it may be cancelled, and the screen hands the user and that answer to Cancelamento2ViaActivity.
 */
@RunWith(LegadoTestRunner::class)
@ConscryptMode(ConscryptMode.Mode.OFF)
class SolicitacaoEmAndamentoTest {
    companion object {
        @BeforeClass @JvmStatic fun standIn() { StandInServer.iniciar() }
    }

    @Test
    fun pedidoAbertoLevaAoCancelamento() {
        Antigas.online()
        // Zero days back means the request is dated today; it also stays in WsMultas.pedidos,
        // which is why other tests remove this CPF first.
        SegundaVias.pedido("12345678909", 0)
        val tela = SolicitacoesSegundaVia.abrir("12345678909")
        SolicitacoesSegundaVia.solicitar(tela, "12345678909", 1985, 4, 10)

        val aberta = Antigas.esperar { shadowOf(tela).nextStartedActivity }
        assertEquals(Cancelamento2ViaActivity::class.java.name, aberta.component!!.className)
        // The user travels under parametro_modelo here, not under param_usuario as it does toward
        // the address screen.
        assertEquals("12345678909", (aberta.getSerializableExtra(tela.getString(R.string.parametro_modelo)) as User).cpfCnpj)
        val resposta = aberta.getSerializableExtra(tela.getString(R.string.parametro_pesquisa)) as Pesquisa
        // cancelarCnh true is what lets the next screen offer the cancellation.
        assertTrue(resposta.cancelarCnh)
        assertEquals("Já existe uma solicitação de 2ª via da CNH em andamento. Você pode cancelá-la para fazer uma nova.", resposta.mensagem)
        assertTrue(tela.isFinishing)
    }
}
