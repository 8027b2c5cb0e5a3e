/*
 * Drives SegundaViaCNH2Activity with a user and a search built by SegundaVias and
 * SolicitacoesSegundaVia, and checks the summary it shows. It then confirms and follows the
 * captured Intent into SegundaViaCNH4Activity. WsMultas.pedidos is keyed by CPF digits and holds
 * what reached the server; each test removes its entry first. The second test starts with an
 * expired token and checks the single portal sign-in and the replaced token.
 */
package br.gov.sp.detran.consultas.antigas

import android.content.Intent
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import br.gov.sp.detran.consultas.R
import br.gov.sp.detran.consultas.activity.HomeActivity
import br.gov.sp.detran.consultas.activity.SegundaViaCNH2Activity
import br.gov.sp.detran.consultas.activity.SegundaViaCNH4Activity
import br.gov.sp.detran.servicos.model.segundaviacnh.RetornoSolicitacaoSegundaVia
import br.gov.sp.detran.standin.StandInServer
import br.gov.sp.detran.standin.WsMultas
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.ConscryptMode

/**
 * Confirming a 2nd-copy request on SegundaViaCNH2Activity, started as SegundaViaCnhEnderecoActivity
 * starts it (the user and the search with the address chosen): the request is made on the server and
 * SegundaViaCNH4Activity closes the flow; "Concluir" goes home.
 */
@RunWith(LegadoTestRunner::class)
@ConscryptMode(ConscryptMode.Mode.OFF)
class ConfirmarSegundaViaTest {
    companion object {
        @BeforeClass @JvmStatic fun standIn() { StandInServer.iniciar() }
    }

    /** Each test starts the app anew (its Application starts Koin). */
    @After fun fim() { org.koin.core.context.stopKoin() }

    /**
     * Covers the whole flow: the summary, the confirmation, the stored request, the fourth screen
     * and the return home.
     */
    @Test
    fun confirmarESolicitar() {
        Antigas.online()
        // Removing the entry first means the later lookup passes only if this test's confirmation
        // created it.
        WsMultas.pedidos.remove("12345678909")
        val app = ApplicationProvider.getApplicationContext<android.app.Application>()
        // Both extras use keys read from string resources, the same ones the screen reads back.
        val tela = Robolectric.buildActivity(SegundaViaCNH2Activity::class.java,
            Intent(app, SegundaViaCNH2Activity::class.java)
                .putExtra(app.getString(R.string.param_usuario), SegundaVias.usuario("12345678909"))
                .putExtra(app.getString(R.string.param_pesquisa_atual), SolicitacoesSegundaVia.pesquisa("12345678909"))).setup().get()
        assertEquals("123.456.789-09", tela.cpfText.text.toString())
        assertEquals("Maria Aparecida da Silva", tela.nameText.text.toString())
        assertEquals("AB", tela.categoryText.text.toString())
        assertEquals("10/05/2030", tela.expiryText.text.toString())
        // The fee is shown with a comma as the decimal separator.
        assertEquals("60,82", tela.taxText.text.toString())

        tela.confirmButton.performClick()
        // The next Intent is polled with Antigas.esperar rather than read just once.
        val quarta = Antigas.esperar { shadowOf(tela).nextStartedActivity }
        assertEquals(SegundaViaCNH4Activity::class.java.name, quarta.component!!.className)
        // The server's answer reaches the fourth screen as a Serializable extra under
        // param_retorno_solicitacao_segunda_via.
        val retorno = quarta.getSerializableExtra(tela.getString(R.string.param_retorno_solicitacao_segunda_via)) as RetornoSolicitacaoSegundaVia
        // Code 0 here; the expired-session case answers 6 instead.
        assertEquals(0, retorno.codigo)
        assertEquals("Solicitação realizada com sucesso.", retorno.mensagem)
        // The second screen closes itself once it has started the fourth.
        assertTrue(tela.isFinishing)
        val pedido = WsMultas.pedidos["12345678909"]!!
        assertEquals("AV PAULISTA", pedido.endereco["logradouro"])
        // The stored request holds the chosen address: logradouro as text and numero as the
        // integer 1000.
        assertEquals(1000, pedido.endereco["numero"])

        // Reuses the captured Intent, so the fourth screen gets exactly the extras the second one
        // sent.
        val fim = Robolectric.buildActivity(SegundaViaCNH4Activity::class.java, quarta).setup().get()
        assertEquals("Etapa 4 - Solicitação concluída", fim.requireViewById<TextView>(R.id.tvTitleScreen).text.toString())
        fim.doneButton.performClick()
        // Read once, without polling: the done button is expected to start HomeActivity with no
        // server round trip.
        val home = shadowOf(fim).nextStartedActivity
        assertEquals(HomeActivity::class.java.name, home.component!!.className)
        assertTrue(fim.isFinishing)
    }

    /** With the session expired the request answers 6: the screen signs in again on the portal and makes the request with the new session. */
    @Test
    fun sessaoExpiradaEntraDeNovo() {
        Antigas.online()
        WsMultas.pedidos.remove("12345678909")
        val app = ApplicationProvider.getApplicationContext<android.app.Application>()
        // The user carries a token the server treats as expired, so the first request answers 6.
        val user = SegundaVias.usuario("12345678909").apply { token = "sessao-expirada" }
        val tela = Robolectric.buildActivity(SegundaViaCNH2Activity::class.java,
            Intent(app, SegundaViaCNH2Activity::class.java)
                .putExtra(app.getString(R.string.param_usuario), user)
                .putExtra(app.getString(R.string.param_pesquisa_atual), SolicitacoesSegundaVia.pesquisa("12345678909"))).setup().get()

        tela.confirmButton.performClick()
        val quarta = Antigas.esperar { shadowOf(tela).nextStartedActivity }
        assertEquals(SegundaViaCNH4Activity::class.java.name, quarta.component!!.className)
        // Exactly one call to Portal.autenticar, so the screen signed in once before trying the
        // request again.
        assertEquals(1, Portal.chamadasA(Portal.autenticar))
        // tela.user now holds the token from the new sign-in.
        assertNotEquals("sessao-expirada", tela.user.token)
        // The request reached the server under the new session and with the same address.
        assertEquals("AV PAULISTA", WsMultas.pedidos["12345678909"]!!.endereco["logradouro"])
    }
}
