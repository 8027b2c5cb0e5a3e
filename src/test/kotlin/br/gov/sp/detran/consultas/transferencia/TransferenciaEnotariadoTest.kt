package br.gov.sp.detran.consultas.transferencia

import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.performClick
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
 * A sale communicated through e-Notariado: João confirms the data and his address, the transfer is
 * created from the communication, its fees are pending, and he pays them with Pix from the pendency
 * (Back from the pendency stays on the status).
 */
@RunWith(RobolectricTestRunner::class)
@ConscryptMode(ConscryptMode.Mode.OFF)
@Config(qualifiers = "w411dp-h891dp")
class TransferenciaEnotariadoTest {

    companion object {
        @BeforeClass @JvmStatic fun standIn() { StandInServer.iniciar() }
    }

    @get:Rule
    val rule = createAndroidComposeRule<MainActivity>()

    @Test
    fun aPendenciaDePagamentoDoEnotariadoEPagaComPix() {
        Registros.cidadao(Entrada.JOAO)!!.confiabilidades += "PRATA"
        Transferencia.comunicacaoEnotariado("ABC1D23", Entrada.JOAO)
        Entrada.entrar(rule, Entrada.JOAO)
        Entrada.ateHome(rule)
        comprarVeiculo(rule)

        rule.esperarTexto("Confirme as informações para a compra do veículo")
        rule.tocar("Confirmar")
        rule.esperarTexto("declaro residir em RUA BARAO DE JAGUARA, 250")
        rule.marcar()
        rule.tocar("Continuar")

        // The communication became a transfer; its fees are pending.
        rule.esperarTexto("Pendente")
        val codigo = Transferencia.transferencias.keys.single()
        assertEquals("2", Transferencia.transferencias.getValue(codigo)["origem"])
        rule.onNodeWithContentDescription("Ofício expirado").performClick()
        rule.esperarTexto("Pagar com Pix")
        // Back from the pendency stays on the status.
        rule.activity.onBackPressedDispatcher.onBackPressed()
        rule.esperarTexto("Vistoria")
        rule.mainClock.advanceTimeBy(1_000)
        rule.waitForIdle()
        assertEquals(listOf("Vistoria"), rule.textos().filter { it == "Vistoria" || it == "Pagar com Pix" })
        rule.onNodeWithContentDescription("Ofício expirado").performClick()
        rule.tocar("Pagar com Pix")
        rule.esperar { Transferencia.cobrancas[codigo] != null }
        Transferencia.pagar(codigo)
        rule.esperarTexto("Pagamento realizado", limite = 20_000)
        rule.tocar("Continuar")
        rule.esperarTexto("Tudo certo, você concluiu a compra do veículo")
        assertEquals(Entrada.JOAO, Registros.veiculo("ABC1D23")!!.cpfProprietario)
    }
}
