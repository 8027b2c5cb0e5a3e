package br.gov.sp.detran.consultas.antigas

import br.gov.sp.detran.consultas.R
import br.gov.sp.detran.consultas.activity.cadastroportal.LoginPortalActivity
import br.gov.sp.detran.consultas.activity.cadastroportal.ReenviarSenhaActivity
import br.gov.sp.detran.consultas.util.Constantes
import br.gov.sp.detran.standin.PortalOperacoes
import br.gov.sp.detran.standin.StandInServer
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.ConscryptMode

/**
 * The end of the sign-up, as the terms screen opens it with the new account's CPF: the portal sends
 * the account's password to its e-mail again (an account already completed is refused with the
 * portal's message); "Entrar" opens the portal login.
 */
@RunWith(LegadoTestRunner::class)
@ConscryptMode(ConscryptMode.Mode.OFF)
class ReenviarSenhaTest {
    companion object {
        @BeforeClass @JvmStatic fun standIn() { StandInServer.iniciar() }
    }

    @Test
    fun reenviarSenha() {
        Antigas.online()
        val completa = Portal.abrir(ReenviarSenhaActivity::class.java) { putExtra("PARAM_UID", "12345678909") }
        Portal.tocar(completa, R.id.reenviarSenhaButton)
        assertEquals("Cadastro já concluído. Utilize a opção Esqueci minha senha.", Crlv.mensagem())
        Portal.responder()

        val senha = CadastroPortal.contaNova()
        val tela = Portal.abrir(ReenviarSenhaActivity::class.java) { putExtra("PARAM_UID", CadastroPortal.ANA) }
        Portal.tocar(tela, R.id.reenviarSenhaButton)
        assertEquals("A senha de acesso foi reenviada para o e-mail ana.souza@exemplo.com.br.", Crlv.mensagem())
        assertEquals(2, Portal.chamadasA(Constantes.urlOperacoesRota8))
        assertEquals("ana.souza@exemplo.com.br", PortalOperacoes.emails.last().para)
        assertEquals(senha, PortalOperacoes.senhaEnviada(CadastroPortal.ANA))
        Portal.responder()

        Portal.tocar(tela, R.id.entrarButton)
        Portal.proxima(tela, LoginPortalActivity::class.java)
    }
}
