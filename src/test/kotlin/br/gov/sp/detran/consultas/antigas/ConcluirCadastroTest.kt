package br.gov.sp.detran.consultas.antigas

import br.gov.sp.detran.consultas.R
import br.gov.sp.detran.consultas.activity.cadastroportal.ConcluirCadastroActivity
import br.gov.sp.detran.consultas.util.Constantes
import br.gov.sp.detran.servicos.model.cadastroportal.AutenticarRetorno
import br.gov.sp.detran.standin.StandInServer
import com.google.android.material.textfield.TextInputLayout
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.ConscryptMode

/**
 * Completing the sign-up, as the portal login opens it for an account not yet active (the sign-in's
 * answer, from its hidden address, handed on): the screen checks the new password; the completion
 * goes to a hidden address, which ends there.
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
        val conta = AutenticarRetorno().apply { codigo = 200; ativo = false; uid = "12345678909"; nome = "Maria"; senha = "sessao" }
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
        assertEquals(Portal.FALHA, Crlv.mensagem())
        assertEquals(1, Portal.chamadasA(Constantes.urlOperacoesRota5))
    }
}
