package br.gov.sp.detran.consultas.antigas

import android.widget.ListView
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import br.gov.sp.detran.consultas.R
import br.gov.sp.detran.standin.StandInServer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.ConscryptMode
import org.robolectric.shadows.ShadowDialog

/**
 * Error path of the address step: the server refuses the expired session (401), so the screen signs the
 * user in again with the stored CPF and password (AutenticarTask); that portal address is hidden and not
 * served, so the sign-in fails with its message and no address is listed.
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

        val aviso = Antigas.esperar { (ShadowDialog.getLatestDialog() as? AlertDialog)?.takeIf { it.isShowing } }
        assertEquals(Portal.FALHA, aviso.findViewById<TextView>(android.R.id.message)!!.text.toString())
        assertEquals(1, Portal.chamadasA(Portal.autenticar))
        assertNull(tela.requireViewById<ListView>(R.id.lvEnderecosCadastrados).adapter)
        assertNull(shadowOf(tela).nextStartedActivity)
    }
}
