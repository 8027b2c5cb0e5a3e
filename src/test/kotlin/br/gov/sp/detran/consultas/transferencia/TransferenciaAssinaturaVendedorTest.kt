package br.gov.sp.detran.consultas.transferencia

import androidx.compose.ui.test.junit4.createAndroidComposeRule
import br.gov.sp.detran.consultas.Entrada
import br.gov.sp.detran.consultas.MainActivity
import br.gov.sp.detran.standin.StandInServer
import br.gov.sp.detran.standin.Transferencia
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.BeforeClass
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.ConscryptMode

/**
 * The seller's signature: the buyer has confirmed and signed the purchase (estado 6); the seller
 * opens the same vehicle again and signs the ATPV-e at the ITI signer.
 */
@RunWith(RobolectricTestRunner::class)
@ConscryptMode(ConscryptMode.Mode.OFF)
@Config(qualifiers = "w411dp-h891dp")
class TransferenciaAssinaturaVendedorTest {

    companion object {
        @BeforeClass @JvmStatic fun standIn() { StandInServer.iniciar() }
    }

    @get:Rule
    val rule = createAndroidComposeRule<MainActivity>()

    @Test
    fun oVendedorAssinaAVendaQueOCompradorAssinou() {
        val codigo = Transferencia.iniciada("ABC1D23", Entrada.JOAO, estado = "6")
        Entrada.entrar(rule, Entrada.MARIA)
        Entrada.ateHome(rule)
        onboardingVisto(rule)
        venderVeiculo(rule, "ABC1D23", primeiroAcesso = false)
        rule.esperarTexto("Deseja continuar com o processo de transferência em andamento?")
        rule.tocar("Continuar")
        rule.tocar("Continuar transferência")
        rule.esperarTexto("O processo de transferência do seu veículo foi confirmado pelo comprador")
        rule.tocar("Assinar")
        rule.assinarNoIti(Entrada.MARIA)
        rule.esperarTexto("você concluiu a venda do veículo", limite = 20_000)
        val t = Transferencia.transferencias.getValue(codigo)
        // Signed with the ITI code (estado 7), then the app moves the transfer on to 8.
        assertNotNull(t["codigoAnexoAssinaturaVendedor"])
        assertEquals("8", t["estado"])
    }
}
