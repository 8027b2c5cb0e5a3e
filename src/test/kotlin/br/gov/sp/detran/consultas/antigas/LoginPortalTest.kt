package br.gov.sp.detran.consultas.antigas

import br.gov.sp.detran.consultas.R
import br.gov.sp.detran.consultas.activity.HomeActivity
import br.gov.sp.detran.consultas.activity.cadastroportal.LoginPortalActivity
import br.gov.sp.detran.consultas.activity.cadastroportal.TipoRecuperacaoSenhaActivity
import br.gov.sp.detran.consultas.model.User
import br.gov.sp.detran.consultas.util.Constantes
import br.gov.sp.detran.servicos.model.cadastroportal.DicaSenhaRetorno
import br.gov.sp.detran.standin.StandInServer
import com.google.android.material.textfield.TextInputLayout
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.ConscryptMode
import repository.UserRepository

/**
 * The portal login (started bare, as the older screens start it when the session is lost) and its
 * "forgot my password": the sign-in and the hint of the account on the portal.
 */
@RunWith(LegadoTestRunner::class)
@ConscryptMode(ConscryptMode.Mode.OFF)
class LoginPortalTest {
    companion object {
        @BeforeClass @JvmStatic fun standIn() { StandInServer.iniciar() }
    }

    /** Each test starts the app anew (its Application starts Koin). */
    @After fun fim() { org.koin.core.context.stopKoin() }

    /** A wrong password as far as the screen decides (under six characters): refused, no sign-in sent. */
    @Test
    fun senhaCurtaNaoEntra() {
        Antigas.online()
        val antes = Portal.chamadasA(Portal.autenticar)
        val tela = Portal.entrar("12345678909", "12345")

        assertEquals("Favor preencher os campos corretamente.", Crlv.mensagem())
        assertEquals("Utilize uma senha com mais de 6 caracteres.", tela.findViewById<TextInputLayout>(R.id.tilSenha)!!.error?.toString())
        assertEquals(antes, Portal.chamadasA(Portal.autenticar))
    }

    /**
     * A wrong password gets the portal's message at once (no retry); the account's password signs in,
     * keeps the user with the portal's session on the device and goes home.
     */
    @Test
    fun entrar() {
        Antigas.online()
        val antes = Portal.chamadasA(Portal.autenticar)
        val tela = Portal.entrar("12345678909", "Maria@2024")
        assertEquals("CPF e/ou senha incorretos", Crlv.mensagem())
        assertEquals(1, Portal.chamadasA(Portal.autenticar) - antes)
        Portal.responder()

        Portal.entrar("12345678909", "Maria@2025", tela)
        val home = Portal.proxima(tela, HomeActivity::class.java)
        val user = home.getSerializableExtra(tela.getString(R.string.intent_param_user)) as User
        assertEquals("Maria Aparecida da Silva", user.nome)
        assertEquals("10/05/1985", user.dataNascimento)
        assertEquals("01234567890", user.cnh)
        assertEquals("Maria@2025", user.senha)
        assertTrue(tela.isFinishing)
        val guardado = UserRepository(Portal.app, 3).run { getLoggedUser().also { close() } }
        assertEquals("12345678909", guardado.cpfCnpj)
        assertNotNull(guardado.token)
        assertEquals(user.token, guardado.token)
    }

    /**
     * "Forgot my password" refuses an invalid CPF; a CPF without an account gets the portal's message; with
     * an account's CPF the portal's hint of that CPF opens the recovery.
     */
    @Test
    fun esqueciSenha() {
        Antigas.online()
        val tela = Portal.abrir(LoginPortalActivity::class.java)
        Portal.digitar(tela, R.id.edtCpfCnpj, "12345678900")
        Portal.tocar(tela, R.id.txtEsqueciSenha)
        assertEquals("Favor preencher o CPF ou CNPJ.", Crlv.mensagem())
        assertEquals("CPF ou CNPJ inválido.", tela.findViewById<TextInputLayout>(R.id.tilCpfCnpj)!!.error?.toString())
        Portal.responder()

        Portal.digitar(tela, R.id.edtCpfCnpj, "11122233396")
        Portal.tocar(tela, R.id.txtEsqueciSenha)
        assertEquals("Usuário não existe cadastrado no Portal.", Crlv.mensagem())
        Portal.responder()

        Portal.digitar(tela, R.id.edtCpfCnpj, "12345678909")
        Portal.tocar(tela, R.id.txtEsqueciSenha)
        val recuperacao = Portal.proxima(tela, TipoRecuperacaoSenhaActivity::class.java)
        val dica = recuperacao.getSerializableExtra("PARAM_DICA_SENHA_RETORNO") as DicaSenhaRetorno
        assertEquals("nome do primeiro cachorro", dica.dicaSenha)
        assertEquals("maria.silva@exemplo.com.br", dica.email)
        assertEquals("12345678909", dica.uid)
        assertEquals(1, Portal.chamadasA(Constantes.urlOperacoesRota6 + "12345678909"))
    }
}
