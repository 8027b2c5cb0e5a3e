package br.gov.sp.detran.consultas.notificacoes

import androidx.compose.ui.test.junit4.AndroidComposeTestRule
import androidx.compose.ui.test.onRoot
import androidx.compose.ui.test.printToString
import androidx.lifecycle.ViewModelProvider
import br.gov.sp.detran.consultas.Entrada
import br.gov.sp.detran.consultas.MainActivity
import br.gov.sp.detran.consultas.ui.screens.NotificacaoViewModelFactory
import br.gov.sp.detran.consultas.ui.viewmodels.NotificacaoViewModel

/**
 * Test support for the notifications and reconv: a logged-in start at home, waiting for the screen,
 * and what the bottom bar's badge reads.
 */
object Caixa {
    const val MARIA = "12345678909"
    const val JOAO = "98765432100"

    /** Logged in as [cpf] through the login screen (Entrada), at home. */
    fun entrarAteHome(rule: AndroidComposeTestRule<*, MainActivity>, cpf: String) {
        Entrada.entrar(rule, cpf)
        Entrada.ateHome(rule)
        ver(rule, "PONTOS NA CNH")
    }

    /** Waits for [texto] on screen; on a timeout prints what the screen shows. */
    fun ver(rule: AndroidComposeTestRule<*, MainActivity>, texto: String, segundos: Int = 15) {
        try {
            Entrada.esperar(rule, segundos) { Entrada.temTexto(rule, texto) }
        } catch (e: IllegalStateException) {
            println("TELA: " + rule.onRoot().printToString())
            println("CHAMADAS: " + br.gov.sp.detran.standin.StandInServer.chamadas)
            throw AssertionError("\"$texto\" não apareceu", e)
        }
    }

    private fun viewModel(rule: AndroidComposeTestRule<*, MainActivity>) =
        ViewModelProvider(rule.activity, NotificacaoViewModelFactory(rule.activity)).get(NotificacaoViewModel::class.java)

    /** The unread count the app last read from the caixa postal. */
    fun badge(rule: AndroidComposeTestRule<*, MainActivity>): Int? =
        viewModel(rule).uiState.value.countNotificationsResponse?.data?.badge

    /** Whether the bottom bar shows the new-notifications dot. */
    fun temNovas(rule: AndroidComposeTestRule<*, MainActivity>): Boolean = viewModel(rule).temNotificacoesNovas.value
}
