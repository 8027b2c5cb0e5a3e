package br.gov.sp.detran.consultas.licenciamento

import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.onRoot
import androidx.compose.ui.test.printToString
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performTextInput
import br.gov.sp.detran.consultas.Entrada
import br.gov.sp.detran.consultas.MainActivity
import br.gov.sp.detran.standin.StandInServer
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.ConscryptMode

/**
 * Licenciamento of another person's vehicle (plate and RENAVAM typed), signed in as Maria: the form's
 * empty-field check and a RENAVAM that does not match the plate.
 */
@RunWith(RobolectricTestRunner::class)
@ConscryptMode(ConscryptMode.Mode.OFF)  // the stand-in's HTTPS runs on the JDK's TLS, which Conscrypt's EC parameters break
@Config(qualifiers = "w411dp-h914dp")  // a phone's screen: home's service cards lie inside it
class LicenciamentoOutroVeiculoTest {
    companion object {
        @BeforeClass @JvmStatic fun standIn() { StandInServer.iniciar() }
    }

    @get:Rule
    val rule = createAndroidComposeRule<MainActivity>()

    private fun esperar(texto: String, segundos: Long = 20) {
        try {
            rule.waitUntil(segundos * 1000) {
                rule.onAllNodes(hasText(texto, substring = true)).fetchSemanticsNodes().isNotEmpty()
            }
        } catch (e: Throwable) {
            println(rule.onRoot().printToString())
            println(StandInServer.chamadas)
            throw e
        }
    }

    private fun tocar(texto: String) {
        esperar(texto)
        val no = rule.onNode(hasText(texto) and hasClickAction())
        try { no.performScrollTo() } catch (_: AssertionError) { }
        no.performClick()
        rule.waitForIdle()
    }

    private fun abrirLicenciamento() {
        rule.mainClock.advanceTimeBy(4_000)
        tocar("Licenciar Veículo")
    }

    private fun passarOnboarding() {
        esperar("Apenas veículos do estado")
        repeat(4) { tocar("Continuar") }
        rule.onNode(hasText("Concluir") and hasClickAction()).performClick()
        // Concluir writes the onboarding flag on Dispatchers.IO and goes back at once; the type screen reads
        // the flag when it comes back: let the write land first, as it does on a device long before a frame.
        Thread.sleep(1_000)
        rule.waitForIdle()
    }

    @Test
    fun anotherVehicleWithAWrongRenavamIsNotFound() {
        Entrada.entrar(rule, "12345678909")
        Entrada.ateHome(rule)
        abrirLicenciamento()
        passarOnboarding()
        tocar("Veículos de outras pessoas")
        tocar("Continuar")
        esperar("Informe os dados do veículo que deseja licenciar")

        // With the fields empty, Continuar asks nothing of the server and the form stays.
        val antes = StandInServer.chamadas.size
        tocar("Continuar")
        assertTrue(StandInServer.chamadas.drop(antes).none { it.contains("licenciamento/veiculos") })
        rule.onNodeWithText("Informe os dados do veículo que deseja licenciar").assertExists()

        rule.onAllNodes(hasSetTextAction())[0].performTextInput("JKL7890")
        rule.onAllNodes(hasSetTextAction())[1].performTextInput("34567890999")
        tocar("Continuar")
        esperar("Não localizamos o veículo")
        assertFalse(StandInServer.chamadas.none { it.endsWith("veiculos/34567890999") })
    }
}
