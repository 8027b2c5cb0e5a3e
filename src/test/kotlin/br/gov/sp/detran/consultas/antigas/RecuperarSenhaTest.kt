package br.gov.sp.detran.consultas.antigas

import android.widget.TextView
import br.gov.sp.detran.consultas.R
import br.gov.sp.detran.consultas.activity.HomeActivity
import br.gov.sp.detran.consultas.activity.cadastroportal.DicaSenhaActivity
import br.gov.sp.detran.consultas.activity.cadastroportal.LoginPortalActivity
import br.gov.sp.detran.consultas.activity.cadastroportal.TipoRecuperacaoSenhaActivity
import br.gov.sp.detran.consultas.util.Constantes
import br.gov.sp.detran.servicos.model.cadastroportal.DicaSenhaRetorno
import br.gov.sp.detran.standin.PortalOperacoes
import br.gov.sp.detran.standin.StandInServer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.ConscryptMode

/**
 * The password recovery the portal login opens with the portal's answer for the CPF (its hint): the
 * hint, or a new password sent to the account's e-mail.
 */
@RunWith(LegadoTestRunner::class)
@ConscryptMode(ConscryptMode.Mode.OFF)
class RecuperarSenhaTest {
    companion object {
        @BeforeClass @JvmStatic fun standIn() { StandInServer.iniciar() }
    }

    /** Each test starts the app anew (its Application starts Koin). */
    @After fun fim() { org.koin.core.context.stopKoin() }

    private val respostaDoPortal = DicaSenhaRetorno().apply {
        codigo = 200; uid = "12345678909"; tipoPessoa = 1; dicaSenha = "nome do primeiro cachorro"
        email = "maria.silva@exemplo.com.br"; receberSMS = false
    }

    private fun abrir() = Portal.abrir(TipoRecuperacaoSenhaActivity::class.java) {
        putExtra("PARAM_DICA_SENHA_RETORNO", respostaDoPortal)
    }

    /** "See the hint" opens the hint screen, which shows it and goes back to the portal login. */
    @Test
    fun verDicaDeSenha() {
        val tela = abrir()
        Portal.tocar(tela, R.id.dicaSenhaButton)
        val paraDica = shadowOf(tela).nextStartedActivity
        assertEquals(DicaSenhaActivity::class.java.name, paraDica.component!!.className)

        val dica = Robolectric.buildActivity(DicaSenhaActivity::class.java, paraDica).setup().get()
        assertEquals("nome do primeiro cachorro", dica.findViewById<TextView>(R.id.dicaSenhaView)!!.text.toString())
        Portal.tocar(dica, R.id.voltaInicioButton)
        assertEquals(LoginPortalActivity::class.java.name, shadowOf(dica).nextStartedActivity.component!!.className)
        assertTrue(dica.isFinishing)
    }

    /**
     * "Receive a new password" names the e-mail it goes to; the portal sends a new password there and
     * says so; OK opens the portal login, where that password signs in.
     */
    @Test
    fun novaSenha() {
        Antigas.online()
        val tela = abrir()
        assertEquals("A nova senha será enviada para o e-mail maria.silva@exemplo.com.br.",
            tela.findViewById<TextView>(R.id.destinoNovaSenhaView)!!.text.toString())
        Portal.tocar(tela, R.id.novaSenhaButton)
        assertEquals("Uma nova senha foi enviada para o e-mail maria.silva@exemplo.com.br.", Crlv.mensagem())
        assertEquals(1, Portal.chamadasA(Constantes.urlOperacoesRota7))
        Portal.responder()

        val paraLogin = Portal.proxima(tela, LoginPortalActivity::class.java)
        assertTrue(tela.isFinishing)
        val login = Robolectric.buildActivity(LoginPortalActivity::class.java, paraLogin).setup().get()
        Portal.entrar("12345678909", PortalOperacoes.senhaEnviada("12345678909")!!, login)
        Portal.proxima(login, HomeActivity::class.java)
    }
}
