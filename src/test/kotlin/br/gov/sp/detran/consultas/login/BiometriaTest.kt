/*
 * Reaches the biometric prompt of a second start through Reentrada and authenticates on the
 * shadow. It then expects three things: navigation lands on home with the points card, no
 * AuthorizationManagementActivity has been started, and the count of token-endpoint calls is
 * unchanged. Together these show that re-entry used the stored tokens and did not go through a
 * sign-in or a refresh.
 */
package br.gov.sp.detran.consultas.login

import androidx.compose.ui.test.junit4.createAndroidComposeRule
import br.gov.sp.detran.consultas.Entrada
import br.gov.sp.detran.consultas.MainActivity
import br.gov.sp.detran.standin.StandInServer
import net.openid.appauth.AuthorizationManagementActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.BeforeClass
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.ConscryptMode
import org.robolectric.shadows.ShadowBiometricPrompt

/**
 * Job "session", biometric re-entry: a user who chose "Ativar" at loginSucesso starts the app again;
 * the splash asks for the fingerprint (BiometricPrompt) and goes home without the sign-in's browser.
 */
@RunWith(RobolectricTestRunner::class)
@ConscryptMode(ConscryptMode.Mode.OFF)
class BiometriaTest {
    companion object { @BeforeClass @JvmStatic fun standIn() { StandInServer.iniciar() } }

    @get:Rule
    val rule = createAndroidComposeRule<MainActivity>()

    /**
     * Counts the recorded calls whose path ends in openid-connect/token. Only the difference
     * between two readings is used.
     */
    private fun trocasDeToken() = StandInServer.chamadas.count { it.endsWith("openid-connect/token") }

    @Test
    fun afterActivatingBiometricsTheNextStartEntersWithTheFingerprint() {
        val (cena, app) = Reentrada.ativarEReabrir(rule)
        cena.use {
            // Taken after the first login's code exchange, so any exchange or refresh during
            // re-entry would make the final count larger.
            val trocas = trocasDeToken()
            ShadowBiometricPrompt.authenticateCurrentSessionSuccessfully()

            Entrada.esperar(rule) { app.navController.currentDestination?.route == "home" }
            Entrada.esperar(rule) { Entrada.temTexto(rule, "PONTOS NA CNH") }
            // Reads started intents until none is left and keeps the first one aimed at AppAuth's
            // AuthorizationManagementActivity. It is null if the browser was never opened.
            val navegador = generateSequence { shadowOf(app).nextStartedActivity }
                .firstOrNull { it.component?.className == AuthorizationManagementActivity::class.java.name }
            assertNull(navegador)
            assertEquals(trocas, trocasDeToken())
        }
    }
}
