package br.gov.sp.detran.consultas.consultar_veiculos

import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithText
import br.gov.sp.detran.consultas.Entrada
import br.gov.sp.detran.consultas.MainActivity
import br.gov.sp.detran.standin.ConsultarVeiculos
import br.gov.sp.detran.standin.Registros
import br.gov.sp.detran.standin.StandInServer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * A Pix charge left unpaid until it expires: the screen's poll sees it expired, the conclusion says so
 * and "Gerar nova chave PIX" asks for a new charge of the same debt.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp")
class PixExpiradoTest {
    companion object { @BeforeClass @JvmStatic fun standIn() { StandInServer.iniciar() } }

    @get:Rule
    val rule = createAndroidComposeRule<MainActivity>()

    @Test
    fun anExpiredChargeOffersANewCode() {
        Passos.abrirConsulta(rule)
        Passos.iniciarServico(rule, "Meus veículos")
        Passos.esperarTexto(rule, "ABC1D23")
        Passos.clicar(rule, "ABC1D23")
        Passos.clicar(rule, "Selecionar")
        Passos.esperarTexto(rule, "Dados do veículo")
        Passos.esperarTexto(rule, "1.250,40")   // the IPVA section loads after the title
        Passos.clicarAcimaDoRodape(rule, "Detalhes")
        Passos.esperarTexto(rule, "IPVA referente ao ano de")
        Passos.clicar(rule, "Pagar com Pix")

        Passos.esperarTexto(rule, "Copiar código para pagar")
        val primeira = ConsultarVeiculos.cobrancas.single()
        // Nobody pays it; its 15 minutes run out on the stand-in
        assertTrue(ConsultarVeiculos.expirar(primeira.codigo))
        Passos.esperarPagamento(rule, "O código para pagar a taxa expirou")

        Passos.clicar(rule, "Gerar nova chave PIX")
        Passos.esperarTexto(rule, "Copiar código para pagar")
        val segunda = ConsultarVeiculos.cobrancas.last()
        assertEquals(2, ConsultarVeiculos.cobrancas.size)
        assertNotEquals(primeira.codigo, segunda.codigo)
        assertEquals(primeira.valor, segunda.valor, 0.001)
        rule.onNodeWithText(segunda.codigo).assertExists()
        assertEquals(1250.40, Registros.veiculo("ABC1D23")!!.ipva, 0.001)
    }
}
