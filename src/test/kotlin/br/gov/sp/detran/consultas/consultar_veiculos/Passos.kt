package br.gov.sp.detran.consultas.consultar_veiculos

import android.os.Looper
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.test.hasAnyDescendant
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasScrollAction
import androidx.compose.ui.test.onLast
import androidx.compose.ui.test.performSemanticsAction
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
import java.time.Duration
import org.robolectric.Shadows.shadowOf

/** The steps the vehicle consultation tests share, as a user takes them. */
object Passos {
    /** Logged in as [cpf] through the login screen, from home's "Consultar Veículo" card to the consultation's first screen. */
    fun abrirConsulta(rule: AndroidComposeTestRule<*, MainActivity>, cpf: String = Entrada.MARIA) {
        Entrada.entrar(rule, cpf)
        Entrada.ateHome(rule)
        Entrada.esperar(rule) { rule.activity.navController.currentDestination?.route == "home" }
        // Home's "Consultar Veículo" card, brought into view in its row of service cards
        val card = hasText("Consultar Veículo") and hasClickAction()
        val listas = rule.onAllNodes(hasScrollToIndexAction())
        for (i in listas.fetchSemanticsNodes().indices) runCatching { listas[i].performScrollToNode(card) }
        rule.onNode(card).performClick()
        rule.waitForIdle()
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
        esperarTexto(rule, texto)
        val no = rule.onAllNodesWithText(texto)[0]
        runCatching { no.performScrollTo() }
        no.performClick()
        rule.waitForIdle()
    }

    /**
     * Taps the [indice]th [texto] of dadosVeiculo's scrolling column. Its bottom actions ("Emitir certidão",
     * "Voltar para o início") are drawn over the column's lower part, so a link just scrolled into view
     * lies under them: the column is scrolled on until the link is above them, as a user would.
     */
    fun clicarAcimaDoRodape(rule: AndroidComposeTestRule<*, *>, texto: String, indice: Int = 0) {
        val no = rule.onAllNodesWithText(texto)[indice]
        no.performScrollTo()
        val rodape = listOf("Pagar débitos com um único Pix", "Emitir certidão", "Voltar para o início")
            .flatMap { rule.onAllNodesWithText(it).fetchSemanticsNodes() }.minOf { it.boundsInRoot.top }
        val falta = no.fetchSemanticsNode().boundsInRoot.bottom - rodape + 48f
        if (falta > 0) rule.onAllNodes(hasScrollAction() and hasAnyDescendant(hasText(texto))).onLast()
            .performSemanticsAction(SemanticsActions.ScrollBy) { it(0f, falta) }
        rule.waitForIdle()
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
