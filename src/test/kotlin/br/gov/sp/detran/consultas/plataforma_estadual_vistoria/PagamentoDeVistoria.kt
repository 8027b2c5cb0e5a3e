package br.gov.sp.detran.consultas.plataforma_estadual_vistoria

import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.AndroidComposeTestRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import androidx.test.ext.junit.rules.ActivityScenarioRule
import br.gov.sp.detran.consultas.MainActivity

/** The way into Pagar Vistoria Veicular, up to the vehicle typed in DADOS_VEICULOS. */
object PagamentoDeVistoria {

    fun ateDadosDoVeiculo(rule: AndroidComposeTestRule<ActivityScenarioRule<MainActivity>, MainActivity>,
                          placa: String, renavam: String) {
        // The gateway's client logs out a request made without a session, so the payer signs in first.
        Navegador.instalar()
        rule.mainClock.advanceTimeBy(4_000)
        rule.waitForIdle()
        rule.onNodeWithText("Entrar com gov.br").performClick()
        rule.waitUntil(10_000) { Navegador.aberto(rule.activity) }
        Navegador.autorizar(rule.activity, "12345678909")
        rule.waitUntil(15_000) {
            rule.activity.navController.currentDestination?.route !in listOf("splash", "login", "loginSucesso")
        }
        // TODO(Entrada): open Serviços → "Pagar Vistoria Veicular" as a user does once Entrada.entrar lands
        // on main; until then the test opens the service's route as Serviços' card does.
        rule.runOnUiThread { rule.activity.navController.navigate("plataformaEstadualVistoria") }
        rule.waitForIdle()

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
