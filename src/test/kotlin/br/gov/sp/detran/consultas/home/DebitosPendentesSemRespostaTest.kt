package br.gov.sp.detran.consultas.home

import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import br.gov.sp.detran.consultas.Entrada
import br.gov.sp.detran.consultas.MainActivity
import br.gov.sp.detran.standin.Dashboard
import br.gov.sp.detran.standin.StandInServer
import org.junit.After
import org.junit.BeforeClass
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.ConscryptMode

/**
 * Débitos pendentes with the gateway out of reach: the request fails without an answer, and the
 * screen leaves its loading state instead of the app crashing.
 */
@RunWith(RobolectricTestRunner::class)
// The stand-in and the app speak TLS through the JDK (Conscrypt cannot set up the JDK's TLS groups).
@ConscryptMode(ConscryptMode.Mode.OFF)
class DebitosPendentesSemRespostaTest {

    companion object {
        @BeforeClass @JvmStatic fun standIn() { StandInServer.iniciar() }
    }

    @get:Rule
    val rule = createAndroidComposeRule<MainActivity>()

    @After
    fun gatewayDeVolta() {
        Dashboard.semResposta = false
    }

    @Test
    fun theGatewayNotAnsweringEndsTheLoadingOnTheScreensPage() {
        Entrada.entrar(rule, Entrada.MARIA)
        Entrada.ateHome(rule)
        Entrada.esperar(rule) { Entrada.temTexto(rule, "1.896,23") }
        Dashboard.semResposta = true
        rule.onNodeWithText("DÉBITOS PENDENTES").performClick()

        Entrada.esperar(rule) { Entrada.temTexto(rule, "Verifique se há pendências no seu veículo") }
    }
}
