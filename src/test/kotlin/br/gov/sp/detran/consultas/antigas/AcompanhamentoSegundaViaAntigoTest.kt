/*
 * Runs the oldest tracking flow end to end. With no date, the first screen shows an alert; with a
 * date picked, it starts the detail screen, which is then built from that intent and shows the
 * request's holder and dates. The request itself is placed in WsMultas.pedidos before the screen
 * opens.
 */
package br.gov.sp.detran.consultas.antigas

import android.content.Intent
import android.widget.Button
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import br.gov.sp.detran.consultas.R
import br.gov.sp.detran.consultas.activity.AcompanhamentoSegundaVia_1
import br.gov.sp.detran.consultas.activity.AcompanhamentoSegundaVia_2
import br.gov.sp.detran.standin.StandInServer
import br.gov.sp.detran.standin.WsMultas
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.ConscryptMode
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import java.time.LocalDate
import java.time.format.DateTimeFormatter

/** The oldest tracking of a 2nd-copy request: AcompanhamentoSegundaVia_1 (as MenuActivity's "Meus pedidos" starts it) and _2. */
@RunWith(LegadoTestRunner::class)
@ConscryptMode(ConscryptMode.Mode.OFF)
class AcompanhamentoSegundaViaAntigoTest {
    companion object {
        @BeforeClass @JvmStatic fun standIn() { StandInServer.iniciar() }
    }

    /**
     * Passes the user under the literal key usuarioLogado, with the token from WsMultas.entrar set
     * as senha.
     */
    private fun abrir(cpf: String): AcompanhamentoSegundaVia_1 {
        val app = ApplicationProvider.getApplicationContext<android.app.Application>()
        return Robolectric.buildActivity(AcompanhamentoSegundaVia_1::class.java,
            Intent(app, AcompanhamentoSegundaVia_1::class.java).putExtra("usuarioLogado", Antigas.usuario(cpf))).setup().get()
    }

    @Test
    fun acompanharOPedido() {
        Antigas.online()
        // Keyed by CPF and dated today, so the detail screen's request date is today's date.
        WsMultas.pedidos["12345678909"] = WsMultas.Pedido2Via("12345678909", LocalDate.now(),
            mapOf("logradouro" to "AV PAULISTA"), "AB")
        val tela = abrir("12345678909")

        tela.requireViewById<Button>(R.id.btnAvancar).performClick()
        assertEquals("Todos os campos são obrigatórios!",
            shadowOf(ShadowAlertDialog.getLatestAlertDialog()).message.toString())
        ShadowAlertDialog.getLatestAlertDialog().dismiss()

        // Month counts from zero: 1985, 4, 10 is 10 May 1985.
        Antigas.escolherData(tela, tela.requireViewById(R.id.edtDataNascimento), 1985, 4, 10)
        tela.requireViewById<Button>(R.id.btnAvancar).performClick()

        // Waits on the main looper for the started intent, up to 20 seconds.
        val paraDetalhe = Antigas.esperar { shadowOf(tela).nextStartedActivity }
        val detalhe = Robolectric.buildActivity(AcompanhamentoSegundaVia_2::class.java, paraDetalhe).setup().get()
        assertEquals("Maria Aparecida da Silva", detalhe.requireViewById<TextView>(R.id.txtNomeCondutor).text.toString())
        // Compared with LocalDate.now() formatted dd/MM/yyyy, the same date the request was given
        // above.
        assertEquals(LocalDate.now().format(DateTimeFormatter.ofPattern("dd/MM/yyyy")), detalhe.requireViewById<TextView>(R.id.txtDataSolicitacao).text.toString())
        assertEquals("ainda não emitido", detalhe.requireViewById<TextView>(R.id.txtDataEmissao).text.toString())
    }
}
