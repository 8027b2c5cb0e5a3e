package br.gov.sp.detran.consultas.antigas

import android.view.View
import br.gov.sp.detran.consultas.R
import br.gov.sp.detran.consultas.activity.cadastroportal.LoginPortalActivity
import br.gov.sp.detran.consultas.util.Constantes
import br.gov.sp.detran.standin.StandInServer
import com.google.android.material.textfield.TextInputLayout
import org.junit.Assert.assertEquals
import org.junit.After
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.ConscryptMode

/**
 * The portal login (started bare, as the older screens start it when the session is lost) and its
 * "forgot my password". The sign-in and the hint go to hidden addresses, which end there.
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
        val tela = Portal.abrir(LoginPortalActivity::class.java)
        Portal.digitar(tela, R.id.edtCpfCnpj, "12345678909")
        Portal.digitar(tela, R.id.edtSenha, "12345")
        Portal.tocar(tela, R.id.btn_entrar)

        assertEquals("Favor preencher os campos corretamente.", Crlv.mensagem())
        assertEquals("Utilize uma senha com mais de 6 caracteres.", tela.findViewById<TextInputLayout>(R.id.tilSenha)!!.error?.toString())
        assertEquals(0, Portal.chamadasA(Portal.autenticar))
    }

    /** CPF and password filled: the sign-in is sent, tried five times while it fails, then the failure shows. */
    @Test
    fun entrarTentaCincoVezes() {
        Antigas.online()
        val antes = Portal.chamadasA(Portal.autenticar)
        val tela = Portal.abrir(LoginPortalActivity::class.java)
        Portal.digitar(tela, R.id.edtCpfCnpj, "12345678909")
        Portal.digitar(tela, R.id.edtSenha, "segredo1")
        Portal.tocar(tela, R.id.btn_entrar)

        assertEquals(Portal.FALHA, Crlv.mensagem())
        assertEquals(5, Portal.chamadasA(Portal.autenticar) - antes)
        assertEquals(View.INVISIBLE, tela.findViewById<View>(R.id.progressbar)!!.visibility)
    }

    /** "Forgot my password" refuses an invalid CPF; with a valid one it asks the portal for the hint of that CPF. */
    @Test
    fun esqueciSenha() {
        Antigas.online()
        val tela = Portal.abrir(LoginPortalActivity::class.java)
        Portal.digitar(tela, R.id.edtCpfCnpj, "12345678900")
        Portal.tocar(tela, R.id.txtEsqueciSenha)
        assertEquals("Favor preencher o CPF ou CNPJ.", Crlv.mensagem())
        assertEquals("CPF ou CNPJ inválido.", tela.findViewById<TextInputLayout>(R.id.tilCpfCnpj)!!.error?.toString())
        Portal.responder()

        Portal.digitar(tela, R.id.edtCpfCnpj, "12345678909")
        Portal.tocar(tela, R.id.txtEsqueciSenha)
        assertEquals(Portal.FALHA, Crlv.mensagem())
        assertEquals(1, Portal.chamadasA(Constantes.urlOperacoesRota6 + "12345678909"))
    }
}
