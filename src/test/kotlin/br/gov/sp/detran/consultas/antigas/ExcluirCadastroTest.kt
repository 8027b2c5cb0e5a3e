package br.gov.sp.detran.consultas.antigas

import br.gov.sp.detran.consultas.R
import br.gov.sp.detran.consultas.activity.cadastroportal.ExcluirCadastroActivity
import br.gov.sp.detran.consultas.activity.cadastroportal.LoginPortalActivity
import br.gov.sp.detran.consultas.model.User
import br.gov.sp.detran.consultas.util.Constantes
import br.gov.sp.detran.standin.PortalConta
import br.gov.sp.detran.standin.StandInServer
import com.google.android.material.textfield.TextInputLayout
import database.DatabaseHelper
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.ConscryptMode
import repository.UserRepository

/**
 * Deleting the portal account, as the older home's menu opens it with the logged user (saved on the
 * device): the password typed must be the user's; the deletion goes to the portal's visible address
 * (the stand-in), then the device is logged out and the portal login opens.
 */
@RunWith(LegadoTestRunner::class)
@ConscryptMode(ConscryptMode.Mode.OFF)
class ExcluirCadastroTest {
    companion object {
        @BeforeClass @JvmStatic fun standIn() { StandInServer.iniciar() }
        private const val CPF = "12345678909"
        private const val SENHA_ID = 2131230979
        private const val BOTAO_ID = 2131230835
        private const val LAYOUT_ID = 2131231453
    }

    /** Each test starts the app anew (its Application starts Koin). */
    @After fun fim() { org.koin.core.context.stopKoin() }

    private fun abrir(): ExcluirCadastroActivity {
        val maria = User().apply { cpfCnpj = CPF; nome = "Maria"; senha = "segredo1"; token = "sessao"; logado = 1 }
        UserRepository(Portal.app, 3).apply { save(maria); close() }
        return Portal.abrir(ExcluirCadastroActivity::class.java) { putExtra(Portal.app.getString(R.string.key_intent_usuario), maria) }
    }

    private val excluir get() = Constantes.urlDeletarUsuarioTipoPessoa + "1/uid/" + CPF

    /** A password other than the user's is refused by the screen: nothing is deleted. */
    @Test
    fun senhaIncorretaNaoExclui() {
        val tela = abrir()
        Portal.digitar(tela, SENHA_ID, "outrasenha")
        Portal.tocar(tela, BOTAO_ID)
        assertEquals("Favor preencher os campos corretamente.", Crlv.mensagem())
        assertEquals("Senha incorreta.", tela.findViewById<TextInputLayout>(LAYOUT_ID)!!.error?.toString())
        assertEquals(0, Portal.chamadasA(excluir))
    }

    @Test
    fun excluirCadastro() {
        Antigas.online()
        val tela = abrir()
        Portal.digitar(tela, SENHA_ID, "segredo1")
        Portal.tocar(tela, BOTAO_ID)
        assertEquals("Você deseja realmente excluir o cadastro?", Crlv.mensagem())
        Portal.responder()

        assertEquals("Cadastro excluído com sucesso.", Crlv.mensagem())
        assertEquals(1, Portal.chamadasA(excluir))
        assertTrue(CPF in PortalConta.excluidos)
        Portal.responder()

        val login = Antigas.esperar { shadowOf(tela).nextStartedActivity }
        assertEquals(LoginPortalActivity::class.java.name, login.component!!.className)
        assertTrue(tela.isFinishing)
        DatabaseHelper.openDatabase(Portal.app).use { db ->
            db.rawQuery("select logado from USUARIO where cpf = ?", arrayOf(CPF)).use { c ->
                assertTrue(c.moveToFirst())
                assertEquals(0, c.getInt(0))
            }
        }
    }
}
