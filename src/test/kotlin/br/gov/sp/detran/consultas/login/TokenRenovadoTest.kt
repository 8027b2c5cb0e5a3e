package br.gov.sp.detran.consultas.login

import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import br.gov.sp.detran.consultas.Entrada
import br.gov.sp.detran.consultas.MainActivity
import br.gov.sp.detran.consultas.dao.LoginDao
import br.gov.sp.detran.standin.Login
import br.gov.sp.detran.standin.StandInServer
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.ConscryptMode

/**
 * Job "session", refresh: an access token that ran out is refused by the gateway (401);
 * TokenAuthenticator refreshes it with the refresh token at the sign-in's token endpoint and repeats the call.
 */
@RunWith(RobolectricTestRunner::class)
@ConscryptMode(ConscryptMode.Mode.OFF)
class TokenRenovadoTest {
    companion object {
        @BeforeClass @JvmStatic fun standIn() {
            StandInServer.iniciar()
            Login.validadeSegundos = 20   // the sign-in hands out access tokens that live 20 s
        }
        @AfterClass @JvmStatic fun validade() { Login.validadeSegundos = 300 }
    }

    @get:Rule
    val rule = createAndroidComposeRule<MainActivity>()

    private fun trocasDeToken() = StandInServer.chamadas.count { it.endsWith("openid-connect/token") }

    @Test
    fun aRefusedCallIsRepeatedWithATokenRefreshedAtTheSignIn() {
        Entrada.entrar(rule, Entrada.MARIA)
        Entrada.ateHome(rule)
        Entrada.esperar(rule) { Entrada.temTexto(rule, "PONTOS NA CNH") }
        val dao = LoginDao(rule.activity.application)
        val vencido = dao.accessToken!!.access_token

        // The access token runs out; the points card's calls go out with it and are refused.
        Entrada.esperar(rule, 40) { !dao.accessTokenIsValid() }
        val trocas = trocasDeToken()
        rule.onNodeWithText("PONTOS NA CNH").performClick()

        Entrada.esperar(rule, 30) { Entrada.temTexto(rule, "7 Pontos") }
        assertEquals(trocas + 1, trocasDeToken())
        assertNotEquals(vencido, dao.accessToken!!.access_token)
        assertTrue(dao.accessTokenIsValid())
        assertTrue(StandInServer.chamadas.any { it.contains("detalhesPontuacaoCnh") })
    }
}
