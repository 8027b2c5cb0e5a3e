package br.gov.sp.detran.consultas.home

import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollToNode
import androidx.compose.ui.test.hasScrollToIndexAction
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.navigation.NavController
import br.gov.sp.detran.consultas.Entrada
import br.gov.sp.detran.consultas.MainActivity
import br.gov.sp.detran.standin.StandInServer
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.ConscryptMode

/**
 * Serviços from the bottom bar: each vehicle service opens its feature through the callback authGraph
 * hands to servicosGraph.
 */
@RunWith(RobolectricTestRunner::class)
// The stand-in and the app speak TLS through the JDK (Conscrypt cannot set up the JDK's TLS groups).
@ConscryptMode(ConscryptMode.Mode.OFF)
class ServicosTest {

    companion object {
        @BeforeClass @JvmStatic fun standIn() { StandInServer.iniciar() }
    }

    @get:Rule
    val rule = createAndroidComposeRule<MainActivity>()

    @Test
    fun eachVehicleServiceOpensItsFeature() {
        Entrada.entrar(rule, "12345678909")
        Entrada.ateHome(rule)
        rule.waitForIdle()

        val servicos = listOf(
            "Licenciar Veículo" to "licenciamento/tipoVeiculo",
            "Transferir Veículo" to "tdv",
            "Consultar Veículo" to "consultarVeiculo/consultarVeiculos",
            "Pesquisar Peças de Veículos" to "consultarPeca",
            "Baixar CRLV-e" to "baixarCRLVe/listagem",
        )
        for ((servico, rota) in servicos) {
            rule.runOnUiThread { rule.activity.navController.popBackStack("home", false) }
            Entrada.barra(rule, 1).performClick()
            rule.waitForIdle()
            // The list of vehicle services (lazy, vertical): the service is brought into view.
            rule.onNode(hasScrollToIndexAction() and SemanticsMatcher.keyIsDefined(SemanticsProperties.VerticalScrollAxisRange))
                .performScrollToNode(hasText(servico))
            // The first destination the card leads to (its screen may move on by itself).
            val abertas = ArrayList<String?>()
            val ouvinte = NavController.OnDestinationChangedListener { _, destino, _ -> abertas += destino.route }
            rule.runOnUiThread { rule.activity.navController.addOnDestinationChangedListener(ouvinte) }
            rule.onNodeWithText(servico).performClick()
            rule.waitForIdle()
            rule.runOnUiThread { rule.activity.navController.removeOnDestinationChangedListener(ouvinte) }
            assertEquals(servico, listOf("servicos", rota), abertas.take(2))
        }
    }
}
