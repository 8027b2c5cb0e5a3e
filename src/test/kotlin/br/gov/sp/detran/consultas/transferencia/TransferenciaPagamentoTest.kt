package br.gov.sp.detran.consultas.transferencia

import androidx.compose.ui.test.junit4.createAndroidComposeRule
import br.gov.sp.detran.consultas.Entrada
import br.gov.sp.detran.consultas.MainActivity
import br.gov.sp.detran.standin.Registros
import br.gov.sp.detran.standin.StandInServer
import br.gov.sp.detran.standin.Transferencia
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.ConscryptMode

/**
 * The buyer's payment: both parties signed (estado 7); João sees the transfer's debts, gets the Pix
 * QR code, and the screen moves on once the charge is paid (here by the test, on the stand-in).
 */
@RunWith(RobolectricTestRunner::class)
@ConscryptMode(ConscryptMode.Mode.OFF)
@Config(qualifiers = "w411dp-h891dp")
class TransferenciaPagamentoTest {

    companion object {
        @BeforeClass @JvmStatic fun standIn() { StandInServer.iniciar() }
    }

    @get:Rule
    val rule = createAndroidComposeRule<MainActivity>()

    @Test
    fun oCompradorPagaComPixEATransferenciaSeConclui() {
        val codigo = ateOQrCode(rule)
        Transferencia.pagar(codigo)
        rule.esperarTexto("Pagamento realizado", limite = 20_000)
        rule.tocar("Continuar")
        rule.esperarTexto("Tudo certo, você concluiu a compra do veículo")
        assertEquals("8", Transferencia.transferencias.getValue(codigo)["estado"])
        assertEquals(Entrada.JOAO, Registros.veiculo("ABC1D23")!!.cpfProprietario)
    }
}

/** Both parties signed (estado 7): João buys ABC1D23 and asks for the Pix QR code of its debts; the transfer's code. */
fun ateOQrCode(rule: Regra): String {
    Registros.cidadao(Entrada.JOAO)!!.confiabilidades += "PRATA"
    val codigo = Transferencia.iniciada("ABC1D23", Entrada.JOAO, estado = "7")
    Entrada.entrar(rule, Entrada.JOAO)
    Entrada.ateHome(rule)
    comprarVeiculo(rule)

    rule.tocar("Pagar com Pix")
    // IPVA, licensing fee, the two unpaid fines and the transfer fee of ABC1D23.
    rule.esperarTexto("R$ 1988")
    rule.tocar("Pagar com Pix")
    rule.esperar { Transferencia.cobrancas[codigo] != null }
    return codigo
}
