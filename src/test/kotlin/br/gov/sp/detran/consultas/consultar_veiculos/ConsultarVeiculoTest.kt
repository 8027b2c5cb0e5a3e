package br.gov.sp.detran.consultas.consultar_veiculos

import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import br.gov.sp.detran.consultas.Entrada
import br.gov.sp.detran.consultas.MainActivity
import br.gov.sp.detran.standin.ConsultarVeiculos
import br.gov.sp.detran.standin.Registros
import br.gov.sp.detran.standin.StandInServer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * Consult one's own vehicle (data, IPVA and fines) and pay its IPVA with Pix: the charge stays open
 * until the test pays it on the stand-in; the screen's poll then finds it paid and shows the conclusion.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp")
class ConsultarVeiculoTest {
    companion object { @BeforeClass @JvmStatic fun standIn() { StandInServer.iniciar() } }

    @get:Rule
    val rule = createAndroidComposeRule<MainActivity>()

    @Test
    fun aCitizenConsultsHerCarsDataAndDebts() {
        Passos.abrirConsulta(rule)
        Passos.iniciarServico(rule, "Meus veículos")

        // Her two vehicles, from the stand-in's register
        Passos.esperarTexto(rule, "ABC1D23")
        rule.onNodeWithText("FGH4I56").assertExists()
        Passos.clicar(rule, "ABC1D23")
        Passos.clicar(rule, "Selecionar")

        // The vehicle's data, debts (IPVA, two fines, licensing) and restrictions
        Passos.esperarTexto(rule, "Dados do veículo")
        Passos.esperarTexto(rule, "VW/GOL 1.0")   // the data and debts load after the title
        Passos.esperarTexto(rule, "1.250,40")     // IPVA
        Passos.esperarTexto(rule, "325,39")       // fines 130,16 + 195,23

        // IPVA's details (the first section's "Detalhes"): this year's debt, paid in full, chosen
        Passos.clicarAcimaDoRodape(rule, "Detalhes")
        Passos.esperarTexto(rule, "IPVA referente ao ano de")
        assertEquals("consultarVeiculo/detalhesIPVA/{placa}/{renavam}/{isExternalVehicle}",
            rule.activity.navController.currentDestination?.route)
        rule.onNodeWithText("Parcela única".uppercase()).assertExists()
        Passos.clicar(rule, "Pagar com Pix")

        // The IPVA's Pix charge: open until the test pays it
        Passos.esperarTexto(rule, "Copiar código para pagar")
        val cobranca = ConsultarVeiculos.cobrancas.single()
        assertEquals("8", cobranca.servico)
        assertEquals(1250.40, cobranca.valor, 0.001)
        rule.onNodeWithText(cobranca.codigo).assertExists()
        Passos.passarTempo(rule, 15)
        assertFalse(Entrada.temTexto(rule, "Seu pagamento foi confirmado"))

        assertTrue(ConsultarVeiculos.pagarPix(cobranca.codigo))
        Passos.esperarPagamento(rule, "Seu pagamento foi confirmado")
        rule.onNodeWithText(cobranca.endToEnd!!).assertExists()
        assertEquals(0.0, Registros.veiculo("ABC1D23")!!.ipva, 0.0)

        // "Continuar": the vehicle's data again, its IPVA now regular
        Passos.clicar(rule, "Continuar")
        Passos.esperarTexto(rule, "Dados do veículo")
        assertFalse(Entrada.temTexto(rule, "1.250,40"))
        Entrada.esperar(rule) { rule.onAllNodesWithText("Detalhes").fetchSemanticsNodes().isNotEmpty() }   // its items load after the title
        assertEquals(1, rule.onAllNodesWithText("Detalhes").fetchSemanticsNodes().size)   // fines' only
    }
}
