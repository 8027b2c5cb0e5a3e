/*
 * Drives the request's confirmation screen through its confirm button twice: first with the terms
 * box unticked, which must only warn and leave the server with no request, then ticked, which must
 * reach the server with an outdated token and still end on the fourth screen. The user comes from
 * SegundaVias.usuario, which also saves it through UserRepository; the search comes from
 * SolicitacoesSegundaVia.pesquisa. WsMultas.pedidos is shared by every test of the class, so this
 * CPF's entry is cleared before the screen is built.
 */
package br.gov.sp.detran.consultas.antigas

import android.content.Intent
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.test.core.app.ApplicationProvider
import br.gov.sp.detran.consultas.R
import br.gov.sp.detran.consultas.activity.SegundaViaCNH3Activity
import br.gov.sp.detran.consultas.activity.SegundaViaCNH4Activity
import br.gov.sp.detran.standin.HomeAntiga
import br.gov.sp.detran.standin.StandInServer
import br.gov.sp.detran.standin.WsMultas
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.ConscryptMode
import org.robolectric.shadows.ShadowDialog

/**
 * The request's other confirmation, SegundaViaCNH3Activity, opened with the user and the search: the
 * terms must be accepted; with the session expired the server answers 6, the screen signs the user in
 * again on the older server (EcvTask), keeps the new token, repeats the request and goes on to
 * SegundaViaCNH4Activity.
 */
@RunWith(LegadoTestRunner::class)
@ConscryptMode(ConscryptMode.Mode.OFF)
class SegundaViaTermoTest {
    companion object {
        @BeforeClass @JvmStatic fun standIn() { StandInServer.iniciar() }
    }

    @Test
    fun aceitarOsTermosERenovarASessao() {
        Antigas.online()
        // Clears any request another test left for this CPF, so the null check after the first
        // click and the address check at the end only see what this test made.
        WsMultas.pedidos.remove("12345678909")
        // The token is one the server does not hold, which forces the second sign-in; the stored
        // password is set so that this sign-in can succeed.
        val user = SegundaVias.usuario("12345678909").apply { token = "sessao-expirada"; senha = HomeAntiga.senhas["12345678909"] }
        val app = ApplicationProvider.getApplicationContext<android.app.Application>()
        // setup() takes the screen through create, start and resume, so the message is already
        // filled when it is read.
        val tela = Robolectric.buildActivity(SegundaViaCNH3Activity::class.java,
            Intent(app, SegundaViaCNH3Activity::class.java)
                .putExtra(app.getString(R.string.param_usuario), user)
                .putExtra(app.getString(R.string.param_pesquisa_atual), SolicitacoesSegundaVia.pesquisa("12345678909"))).setup().get()
        assertEquals("Maria Aparecida da Silva,\nconfirme a solicitação da 2ª via da CNH do CPF 123.456.789-09",
            tela.messageView.text.toString())

        tela.confirmButton.performClick()
        // Read right after the click without idling the looper, so the warning has to be shown by
        // the click itself.
        val aviso = ShadowDialog.getLatestDialog() as AlertDialog
        assertEquals("Para prosseguir, aceite os termos da solicitação.", aviso.findViewById<TextView>(android.R.id.message)!!.text.toString())
        // Nothing reached the server while the box was unticked.
        assertNull(WsMultas.pedidos["12345678909"])
        aviso.dismiss()

        tela.acceptCheckBox.isChecked = true
        tela.confirmButton.performClick()
        // Waits for a non-null started intent, because the request, the second sign-in and the
        // repeated request only finish asynchronously.
        val quarta = Antigas.esperar { shadowOf(tela).nextStartedActivity }
        assertEquals(SegundaViaCNH4Activity::class.java.name, quarta.component!!.className)
        assertEquals(0, (quarta.getSerializableExtra(tela.getString(R.string.param_retorno_solicitacao_segunda_via))
            as br.gov.sp.detran.servicos.model.segundaviacnh.RetornoSolicitacaoSegundaVia).codigo)
        assertTrue(tela.isFinishing)
        // The request kept by the server carries the address street from the search, so the
        // repeated request sent the address.
        assertEquals("AV PAULISTA", WsMultas.pedidos["12345678909"]!!.endereco["logradouro"])
        // The screen's own user now holds the token from the second sign-in.
        assertNotEquals("sessao-expirada", tela.user.token)
    }
}
