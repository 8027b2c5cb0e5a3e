package br.gov.sp.detran.consultas.consultar_veiculos

import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performTextInput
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
 * Consult another person's vehicle by its plate and RENAVAM (isExternalVehicle) and pay its fines of
 * the state system with Pix, from the fines' details; the charge stays open until the test pays it.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp")
class MultasOutroVeiculoTest {
    companion object { @BeforeClass @JvmStatic fun standIn() { StandInServer.iniciar() } }

    @get:Rule
    val rule = createAndroidComposeRule<MainActivity>()

    @Test
    fun aCitizenPaysTheFinesOfAnotherPersonsVehicleWithPix() {
        Passos.abrirConsulta(rule)
        Passos.iniciarServico(rule, "Veículos de outras pessoas")

        // João's motorcycle, typed by Maria
        Passos.esperarTexto(rule, "Placa do veículo")
        // The first text field in the semantics tree is the plate and the second is the RENAVAM,
        // so these indexes depend on the fields' order on screen.
        rule.onAllNodes(hasSetTextAction())[0].performTextInput("JKL7890")       // Placa do veículo
        rule.onAllNodes(hasSetTextAction())[1].performTextInput("34567890123")   // RENAVAM
        Passos.clicar(rule, "Continuar")
        Passos.esperarTexto(rule, "Dados do veículo")
        Passos.esperarTexto(rule, "HONDA/CG 160")
        // Route arguments are read as strings, so the flag is compared with "true". The same check
        // at the end shows the payment flow kept the external-vehicle route.
        assertEquals("true", rule.activity.navController.currentBackStackEntry?.arguments?.getString("isExternalVehicle"))

        // The fines' details (the second section's "Detalhes"): one fine of the state system
        Passos.clicarAcimaDoRodape(rule, "Detalhes", 1)
        Passos.esperarTexto(rule, "Multas dentro do sistema estadual")
        rule.onNodeWithText("Nº AIT 2C1112223").assertExists()
        assertTrue(Entrada.temTexto(rule, "293,47"))
        Passos.clicar(rule, "Pagar com Pix")

        Passos.esperarTexto(rule, "Copiar código para pagar")
        // single() throws unless exactly one charge was created by this flow.
        val cobranca = ConsultarVeiculos.cobrancas.single()
        assertEquals("10", cobranca.servico)
        assertEquals("JKL7890", cobranca.placa)
        assertEquals(293.47, cobranca.valor, 0.001)
        Passos.passarTempo(rule, 15)
        assertFalse(Entrada.temTexto(rule, "Seu pagamento foi confirmado"))

        assertTrue(ConsultarVeiculos.pagarPix(cobranca.codigo))
        Passos.esperarPagamento(rule, "Seu pagamento foi confirmado")
        assertTrue(Registros.multasDe("JKL7890").isEmpty())
        assertEquals("true", rule.activity.navController.currentBackStackEntry?.arguments?.getString("isExternalVehicle"))
    }
}
