/*
 * Reuses the open and cancel helpers from Cancelamento2ViaTest against a request seeded in
 * WsMultas with 5. It checks that the answer dialog carries the refusal text, that
 * WsMultas.pedidos still holds the request and that the screen has not begun to finish.
 */
package br.gov.sp.detran.consultas.antigas

import android.widget.TextView
import br.gov.sp.detran.standin.StandInServer
import br.gov.sp.detran.standin.WsMultas
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.ConscryptMode

/** A request whose CNH is already with the Correios cannot be cancelled: the server's 409 message, the screen stays. */
@RunWith(LegadoTestRunner::class)
@ConscryptMode(ConscryptMode.Mode.OFF)
class CancelamentoJaPostadoTest {
    companion object {
        @BeforeClass @JvmStatic fun standIn() { StandInServer.iniciar() }
    }

    @Test
    fun pedidoJaPostadoNaoECancelado() {
        Antigas.online()
        SegundaVias.pedido("12345678909", 5)
        val tela = Cancelamento2ViaTest.abrir("12345678909", "Já existe uma solicitação de 2ª via em andamento.")

        val resposta = Cancelamento2ViaTest.cancelar(tela)
        assertEquals("A CNH já foi postada; a solicitação não pode mais ser cancelada.",
            resposta.findViewById<TextView>(android.R.id.message)!!.text.toString())
        assertTrue(WsMultas.pedidos.containsKey("12345678909"))
        // The answer dialog is left open here; the check is only that the refusal itself did not
        // finish the screen.
        assertFalse(tela.isFinishing)
    }
}
