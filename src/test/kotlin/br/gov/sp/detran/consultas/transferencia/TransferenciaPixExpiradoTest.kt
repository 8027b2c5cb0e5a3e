package br.gov.sp.detran.consultas.transferencia

import androidx.compose.ui.test.junit4.createAndroidComposeRule
import br.gov.sp.detran.consultas.Entrada
import br.gov.sp.detran.consultas.MainActivity
import br.gov.sp.detran.standin.Registros
import br.gov.sp.detran.standin.StandInServer
import br.gov.sp.detran.standin.Transferencia
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.BeforeClass
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.ConscryptMode

/**
 * The buyer's Pix charge left unpaid until it expires: the screen's check sees it expired, says the
 * payment was not found and "Gerar novo QR Code" asks for a new charge of the same transfer.
 */
@RunWith(RobolectricTestRunner::class)
@ConscryptMode(ConscryptMode.Mode.OFF)
@Config(qualifiers = "w411dp-h891dp")
class TransferenciaPixExpiradoTest {

    companion object {
        @BeforeClass @JvmStatic fun standIn() { StandInServer.iniciar() }
    }

    @get:Rule
    val rule = createAndroidComposeRule<MainActivity>()

    @Test
    fun umPixExpiradoOfereceNovoQrCode() {
        val codigo = ateOQrCode(rule)
        val primeira = Transferencia.cobrancas.getValue(codigo)
        // Nobody pays it; its 24 hours run out on the stand-in
        Transferencia.expirar(codigo)
        rule.esperarTexto("Não identificamos o pagamento", limite = 20_000)

        rule.tocar("Gerar novo QR Code")
        rule.esperar { Transferencia.cobrancas.getValue(codigo) !== primeira }
        assertNotEquals(primeira.id, Transferencia.cobrancas.getValue(codigo).id)
        assertEquals("7", Transferencia.transferencias.getValue(codigo)["estado"])
        assertEquals(Entrada.MARIA, Registros.veiculo("ABC1D23")!!.cpfProprietario)
    }
}
