package br.gov.sp.detran.consultas.transferencia

import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.AndroidComposeTestRule
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performTextInput
import br.gov.sp.detran.consultas.MainActivity

/** Waiting for the screens of the transfer flow, which answer after the stand-in does. */
typealias Regra = AndroidComposeTestRule<*, MainActivity>

/** Waits (on the test clock and the stand-in's threads) until [texto] is on screen. */
fun Regra.esperarTexto(texto: String, substring: Boolean = true, limite: Long = 15_000) {
    val fim = System.currentTimeMillis() + limite
    while (System.currentTimeMillis() < fim) {
        mainClock.advanceTimeBy(200)
        waitForIdle()
        if (onAllNodes(hasText(texto, substring = substring), useUnmergedTree = true).fetchSemanticsNodes().isNotEmpty()) return
        Thread.sleep(50)
    }
    throw AssertionError("\"$texto\" não apareceu; na tela: ${textos()}; chamadas: ${br.gov.sp.detran.standin.StandInServer.chamadas}")
}

/** The texts on screen, for failure messages. */
fun Regra.textos(): List<String> {
    fun de(n: SemanticsNode): List<String> =
        n.config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text } + n.children.flatMap { de(it) }
    return onAllNodes(androidx.compose.ui.test.isRoot(), useUnmergedTree = true).fetchSemanticsNodes().flatMap { de(it) }
}

/** Waits for [texto] (whole text) and taps it. */
fun Regra.tocar(texto: String) {
    esperarTexto(texto, substring = false)
    val no = onAllNodes(hasText(texto), useUnmergedTree = false).onFirst()
    try { no.performScrollTo() } catch (_: Throwable) { }
    no.performClick()
    // What the tap starts off the main thread (DataStore writes, requests) gets its moment.
    Thread.sleep(300)
    mainClock.advanceTimeBy(500)
    waitForIdle()
}

/** Types [valor] into the text field shown with [rotulo] (its placeholder). */
fun Regra.digitar(rotulo: String, valor: String) {
    esperarTexto(rotulo, substring = false)
    onAllNodes(androidx.compose.ui.test.hasSetTextAction() and hasText(rotulo), useUnmergedTree = false).onFirst()
        .performTextInput(valor)
    Thread.sleep(300)
    mainClock.advanceTimeBy(500)
    waitForIdle()
}

/** Ticks the screen's checkbox (the terms or the address declaration). */
fun Regra.marcar() {
    val caixa = androidx.compose.ui.test.SemanticsMatcher.expectValue(SemanticsProperties.Role, androidx.compose.ui.semantics.Role.Checkbox)
    esperar { onAllNodes(caixa).fetchSemanticsNodes().isNotEmpty() }
    onNode(caixa).performClick()
    waitForIdle()
}

/** Waits on the test clock and the stand-in's threads until [condicao] holds. */
fun Regra.esperar(condicao: () -> Boolean) {
    val fim = System.currentTimeMillis() + 15_000
    while (!condicao()) {
        if (System.currentTimeMillis() > fim)
            throw AssertionError("a condição não se cumpriu; na tela: ${textos()}; chamadas: ${br.gov.sp.detran.standin.StandInServer.chamadas}")
        mainClock.advanceTimeBy(200); waitForIdle(); Thread.sleep(50)
    }
}

/** The signer in the browser: the ITI authorization the app started, signed in as [cpf], back to the app. */
fun Regra.assinarNoIti(cpf: String) {
    var pedido: android.content.Intent? = null
    esperar {
        org.robolectric.Shadows.shadowOf(activity).nextStartedActivityForResult?.intent
            ?.takeIf { it.component?.className == net.openid.appauth.AuthorizationManagementActivity::class.java.name }
            ?.also { pedido = it } != null
    }
    val (codigo, dados) = br.gov.sp.detran.consultas.Entrada.navegar(pedido!!, cpf)
    org.robolectric.Shadows.shadowOf(activity).receiveResult(pedido, codigo, dados ?: android.content.Intent())
}
