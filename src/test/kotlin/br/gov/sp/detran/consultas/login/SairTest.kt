package br.gov.sp.detran.consultas.login

import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import br.gov.sp.detran.consultas.Entrada
import br.gov.sp.detran.consultas.MainActivity
import br.gov.sp.detran.consultas.dao.LoginDao
import br.gov.sp.detran.standin.StandInServer
import org.junit.Assert.assertNotNull
import org.junit.BeforeClass
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.ConscryptMode

/** Job "session", logout: the drawer's "Sair" ends the session at the sign-in and goes back to login, whence one signs in again. */
@RunWith(RobolectricTestRunner::class)
@ConscryptMode(ConscryptMode.Mode.OFF)
class SairTest {
    companion object { @BeforeClass @JvmStatic fun standIn() { StandInServer.iniciar() } }

    @get:Rule
    val rule = createAndroidComposeRule<MainActivity>()

    @Test
    fun sairInTheDrawerEndsTheSessionAndLeavesTheUserOnLogin() {
        Entrada.entrar(rule, Entrada.MARIA)
        Entrada.ateHome(rule)
        Entrada.esperar(rule) { Entrada.temTexto(rule, "PONTOS NA CNH") }
        val idToken = LoginDao(rule.activity.application).accessToken!!.id_token!!

        rule.onNodeWithContentDescription("Menu").performClick()
        rule.waitForIdle()
        rule.onNodeWithText("Sair").performClick()

        Saida.encerrada(rule, idToken)

        // The drawer closed with the session: the login's "Entrar com gov.br" is tapped and signs in again.
        Entrada.entrar(rule, Entrada.MARIA)
        Entrada.esperar(rule) { Entrada.temTexto(rule, "Agora não") }
        rule.onNodeWithText("Agora não").performClick()
        Entrada.esperar(rule) { rule.activity.navController.currentDestination?.route == "home" && Entrada.temTexto(rule, "PONTOS NA CNH") }
        assertNotNull(LoginDao(rule.activity.application).accessToken)
    }
}
