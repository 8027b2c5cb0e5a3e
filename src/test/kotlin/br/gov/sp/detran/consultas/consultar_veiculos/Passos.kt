package br.gov.sp.detran.consultas.consultar_veiculos

import android.os.Looper
import androidx.compose.ui.test.hasScrollToIndexAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.AndroidComposeTestRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performScrollToNode
import androidx.compose.ui.test.printToString
import br.gov.sp.detran.consultas.Entrada
import br.gov.sp.detran.consultas.MainActivity
import br.gov.sp.detran.consultas.ui.navigation.consultar_veiculos.navigateToConsultarVeiculoConsultarVeiculos
import java.time.Duration
import org.robolectric.Shadows.shadowOf

/** The steps the vehicle consultation tests share, as a user takes them. */
object Passos {
    /** Logged in as [cpf], from home's "Consultar Veículo" card to the consultation's first screen. */
    fun abrirConsulta(rule: AndroidComposeTestRule<*, MainActivity>, cpf: String = Entrada.MARIA) {
        Entrada.entrar(rule, cpf)
        Entrada.ateHome(rule)
        Entrada.esperar(rule) { rule.activity.navController.currentDestination?.route == "home" }
        // Then opens what home's "Consultar Veículo" card opens (ConsultarVeiculoCardAction)
        rule.runOnUiThread { rule.activity.navController.navigateToConsultarVeiculoConsultarVeiculos() }
        esperarTexto(rule, "Confira a situação de veículos registrados em São Paulo")
    }

    /** What the screen shows (the semantics tree), for a failure's message. */
    fun tela(rule: AndroidComposeTestRule<*, *>): String =
        rule.onAllNodes(androidx.compose.ui.test.isRoot(), useUnmergedTree = false).printToString(Int.MAX_VALUE)

    private fun hasAnyDescendantText(texto: String) =
        androidx.compose.ui.test.hasAnyDescendant(hasText(texto))

    /** "Iniciar serviço", then the vehicle type. */
    fun iniciarServico(rule: AndroidComposeTestRule<*, *>, tipo: String) {
        clicar(rule, "Iniciar serviço")
        clicar(rule, "Selecionar")
        esperarTexto(rule, "Qual tipo de veículo deseja consultar?")
        clicar(rule, tipo)
        clicar(rule, "Selecionar")
    }

    fun clicar(rule: AndroidComposeTestRule<*, *>, texto: String) {
        val no = rule.onAllNodesWithText(texto)[0]
        runCatching { no.performScrollTo() }
        no.performClick()
        rule.waitForIdle()
    }

    fun esperarTexto(rule: AndroidComposeTestRule<*, *>, texto: String, segundos: Int = 15, ou: () -> Boolean = { false }) =
        try { Entrada.esperar(rule, segundos) { Entrada.temTexto(rule, texto) || ou() } } catch (e: IllegalStateException) {
            throw IllegalStateException("\"$texto\" não apareceu; a tela:\n" + tela(rule) +
                "\nchamadas: " + br.gov.sp.detran.standin.StandInServer.chamadas.takeLast(5), e)
        }

    /** The Pix screens poll every 15 s of the device's clock: lets them poll until [texto] shows. */
    fun esperarPagamento(rule: AndroidComposeTestRule<*, *>, texto: String) {
        repeat(4) {
            passarTempo(rule, 15)
            if (runCatching { Entrada.esperar(rule, 5) { Entrada.temTexto(rule, texto) } }.isSuccess) return
        }
        esperarTexto(rule, texto, 1)
    }

    /** Lets [segundos] pass on the device's clock (the Pix screens' countdown polls every 15 s). */
    fun passarTempo(rule: AndroidComposeTestRule<*, *>, segundos: Long) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(segundos))
        rule.waitForIdle()
    }
}
