package br.gov.sp.detran.consultas.antigas

import br.gov.sp.detran.consultas.R
import br.gov.sp.detran.consultas.activity.cadastroportal.LoginPortalActivity
import br.gov.sp.detran.consultas.activity.cadastroportal.ReenviarSenhaActivity
import br.gov.sp.detran.consultas.util.Constantes
import br.gov.sp.detran.standin.StandInServer
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.ConscryptMode

/**
 * The end of the sign-up, as the terms screen opens it with the new account's CPF: sending the
 * password again goes to a hidden address, which ends there; "Entrar" opens the portal login.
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
        val tela = Portal.abrir(ReenviarSenhaActivity::class.java) { putExtra("PARAM_UID", "12345678909") }
        Portal.tocar(tela, R.id.reenviarSenhaButton)
        assertEquals(Portal.FALHA, Crlv.mensagem())
        assertEquals(1, Portal.chamadasA(Constantes.urlOperacoesRota8))
        Portal.responder()

        Portal.tocar(tela, R.id.entrarButton)
        assertEquals(LoginPortalActivity::class.java.name, shadowOf(tela).nextStartedActivity.component!!.className)
    }
}
