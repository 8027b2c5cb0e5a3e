package br.gov.sp.detran.consultas.antigas

import android.widget.ListView
import br.gov.sp.detran.consultas.R
import br.gov.sp.detran.standin.StandInServer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.ConscryptMode

/**
 * Error path of the address step: the server refuses the expired session (401), so the screen signs the
 * user in again on the portal with the stored CPF and password (AutenticarTask), keeps the new session
 * and lists the addresses with it.
 */
@RunWith(LegadoTestRunner::class)
@ConscryptMode(ConscryptMode.Mode.OFF)
class EnderecoSessaoExpiradaTest {
    companion object {
        @BeforeClass @JvmStatic fun standIn() { StandInServer.iniciar() }
    }

    @Test
    fun sessaoExpiradaAutenticaDeNovo() {
        Antigas.online()
        val user = SegundaVias.usuario("12345678909").apply { token = "sessao-expirada" }
        val tela = EnderecoEntrega.abrir(user, SolicitacoesSegundaVia.pesquisa("12345678909"))

        val cadastrados = tela.requireViewById<ListView>(R.id.lvEnderecosCadastrados)
        Antigas.esperar { cadastrados.adapter }
        assertEquals(listOf("AVENIDA PAULISTA, 1578 - APTO 42 | BELA VISTA - SAO PAULO - CEP 01310-100"), EnderecoEntrega.linhas(cadastrados))
        assertEquals(1, Portal.chamadasA(Portal.autenticar))
        assertNotEquals("sessao-expirada", tela.user.token)
    }
}
