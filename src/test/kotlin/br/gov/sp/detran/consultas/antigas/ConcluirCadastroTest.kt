package br.gov.sp.detran.consultas.antigas

import br.gov.sp.detran.consultas.R
import br.gov.sp.detran.consultas.activity.HomeActivity
import br.gov.sp.detran.consultas.activity.cadastroportal.ConcluirCadastroActivity
import br.gov.sp.detran.consultas.model.User
import br.gov.sp.detran.consultas.util.Constantes
import br.gov.sp.detran.servicos.model.cadastroportal.AutenticarRetorno
import br.gov.sp.detran.standin.PortalOperacoes
import br.gov.sp.detran.standin.StandInServer
import com.google.android.material.textfield.TextInputLayout
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.ConscryptMode

/**
 * Completing the sign-up, as the portal login opens it for an account not yet completed (the sign-in's
 * answer handed on): the screen checks the new password; the portal takes the password and hint,
 * hands a new session, and the user goes home with it, kept on the device.
 */
@RunWith(LegadoTestRunner::class)
@ConscryptMode(ConscryptMode.Mode.OFF)
class ConcluirCadastroTest {
    companion object {
        @BeforeClass @JvmStatic fun standIn() { StandInServer.iniciar() }
    }

    @Test
    fun concluirCadastro() {
        Antigas.online()
        CadastroPortal.contaNova()
        val sessao = PortalOperacoes.entrar(CadastroPortal.ANA)
        val conta = AutenticarRetorno().apply { codigo = 200; ativo = false; uid = CadastroPortal.ANA; nome = "Ana Beatriz Souza"; senha = sessao }
        val tela = Portal.abrir(ConcluirCadastroActivity::class.java) { putExtra("PARAM_AUTENTICACAO_RETORNO", conta) }
        Portal.digitar(tela, R.id.senhaEdit, "segredo1")
        Portal.digitar(tela, R.id.confirmarSenhaEdit, "segredo2")
        Portal.digitar(tela, R.id.dicaSenhaEdit, "a de sempre")
        Portal.tocar(tela, R.id.button)
        assertEquals("Favor preencher os campos corretamente.", Crlv.mensagem())
        assertEquals("Senhas diferentes.", tela.findViewById<TextInputLayout>(R.id.confirmarSenhaLayout)!!.error?.toString())
        assertEquals(0, Portal.chamadasA(Constantes.urlOperacoesRota5))
        Portal.responder()

        Portal.digitar(tela, R.id.confirmarSenhaEdit, "segredo1")
        Portal.tocar(tela, R.id.button)
        val home = Portal.proxima(tela, HomeActivity::class.java)
        val user = home.getSerializableExtra(tela.getString(R.string.key_intent_usuario)) as User
        assertEquals(CadastroPortal.ANA, user.cpfCnpj)
        assertEquals("segredo1", user.senha)
        assertNotEquals(sessao, user.token)
        assertTrue(tela.isFinishing)
        // The account is complete: its own password signs in.
        val login = Portal.entrar(CadastroPortal.ANA, "segredo1")
        val paraHome = Portal.proxima(login, HomeActivity::class.java)
        assertEquals("Ana Beatriz Souza", (paraHome.getSerializableExtra(tela.getString(R.string.intent_param_user)) as User).nome)
    }
}
