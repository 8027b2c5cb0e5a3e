package br.gov.sp.detran.consultas.login

import android.os.Looper
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.lifecycle.Lifecycle
import androidx.test.core.app.ActivityScenario
import br.gov.sp.detran.consultas.Entrada
import br.gov.sp.detran.consultas.MainActivity
import br.gov.sp.detran.standin.StandInServer
import java.time.Duration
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

    private fun trocasDeToken() = StandInServer.chamadas.count { it.endsWith("openid-connect/token") }

    @Test
    fun afterActivatingBiometricsTheNextStartEntersWithTheFingerprint() {
        Entrada.entrar(rule, Entrada.MARIA)
        Entrada.esperar(rule) { Entrada.temTexto(rule, "Ativar") }
        rule.onNodeWithText("Ativar").performClick()
        Entrada.esperar(rule) { Entrada.temTexto(rule, "Continuar") || Entrada.temTexto(rule, "Concluir") }
        while (Entrada.temTexto(rule, "Continuar")) { rule.onNodeWithText("Continuar").performClick(); rule.waitForIdle() }
        rule.onNodeWithText("Concluir").performClick()
        Entrada.esperar(rule) { rule.activity.navController.currentDestination?.route == "home" }
        val trocas = trocasDeToken()

        // The app is closed and started again (the first login's browser intent is left behind).
        generateSequence { shadowOf(rule.activity).nextStartedActivity }.toList()
        rule.activityRule.scenario.moveToState(Lifecycle.State.DESTROYED)
        ActivityScenario.launch(MainActivity::class.java).use { cena ->
            lateinit var app: MainActivity
            cena.onActivity { app = it }
            rule.mainClock.advanceTimeBy(4_000)
            Entrada.esperar(rule) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
                ShadowBiometricPrompt.getCurrentPrompt() != null
            }
            ShadowBiometricPrompt.authenticateCurrentSessionSuccessfully()

            Entrada.esperar(rule) { app.navController.currentDestination?.route == "home" }
            Entrada.esperar(rule) { Entrada.temTexto(rule, "PONTOS NA CNH") }
            val navegador = generateSequence { shadowOf(app).nextStartedActivity }
                .firstOrNull { it.component?.className == AuthorizationManagementActivity::class.java.name }
            assertNull(navegador)
            assertEquals(trocas, trocasDeToken())
        }
    }
}
