package br.gov.sp.detran.consultas.plataforma_estadual_vistoria

import android.hardware.biometrics.BiometricManager
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.AndroidComposeTestRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import androidx.test.ext.junit.rules.ActivityScenarioRule
import br.gov.sp.detran.consultas.MainActivity
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowBiometricManager

/** The ways into Plataforma Estadual de Vistoria: signed in through InitScreen, and on to paying. */
object PagamentoDeVistoria {

    /**
     * InitScreen's consult path for a citizen not signed in: the sign-in (its browser played on the
     * stand-in), after which the "vistoria" flag takes the citizen on to consultarPagamento.
     */
    fun entrarPelaVistoria(rule: AndroidComposeTestRule<ActivityScenarioRule<MainActivity>, MainActivity>, cpf: String) {
        Navegador.instalar()
        // A device without biometrics: the signed-in citizen goes straight on (no biometric offer).
        Shadow.extract<ShadowBiometricManager>(
            RuntimeEnvironment.getApplication().getSystemService(BiometricManager::class.java)
        ).setCanAuthenticate(false)
        rule.mainClock.advanceTimeBy(4_000)
        rule.waitForIdle()
        abrirVistoria(rule)
        rule.onNode(hasText("Consultar Pagamento") and hasClickAction()).performClick()
        rule.onNodeWithText("Continuar").performClick()
        rule.waitUntil(10_000) { Navegador.aberto(rule.activity) }
        Navegador.autorizar(rule.activity, cpf)
        rule.waitUntil(15_000) {
            rule.onAllNodes(hasText("Verifique a situação de pagamentos", substring = true)).fetchSemanticsNodes().isNotEmpty()
        }
    }

    // TODO(Entrada): open Serviços → "Pagar Vistoria Veicular" as a user does once Entrada.entrar lands on
    // main; until then the test opens the service's route as Serviços' card does.
    fun abrirVistoria(rule: AndroidComposeTestRule<ActivityScenarioRule<MainActivity>, MainActivity>) {
        rule.runOnUiThread { rule.activity.navController.navigate("plataformaEstadualVistoria") }
        rule.waitForIdle()
    }

    /**
     * Signed in (the gateway's client logs out a request made without a session), back on InitScreen's
     * pay path: the inspection type and the vehicle typed in DADOS_VEICULOS.
     */
    fun ateDadosDoVeiculo(rule: AndroidComposeTestRule<ActivityScenarioRule<MainActivity>, MainActivity>,
                          placa: String, renavam: String) {
        entrarPelaVistoria(rule, "12345678909")
        abrirVistoria(rule)

        rule.onNode(hasText("Pagar Vistoria Veicular") and hasClickAction()).performClick()
        rule.onNodeWithText("Continuar").performClick()
        rule.waitUntil(10_000) {
            rule.onAllNodes(hasText("Classificação de Monta")).fetchSemanticsNodes().isNotEmpty()
        }
        rule.onNodeWithText("Classificação de Monta").performClick()
        rule.onNodeWithText("Continuar").performClick()

        val campos = rule.onAllNodes(hasSetTextAction())
        campos[0].performTextInput(placa)
        campos[1].performTextInput(renavam)
        rule.onNodeWithText("Continuar").performClick()
    }
}
