package br.gov.sp.detran.consultas.login

import android.os.Looper
import androidx.compose.ui.test.junit4.AndroidComposeTestRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.lifecycle.Lifecycle
import androidx.test.core.app.ActivityScenario
import androidx.test.ext.junit.rules.ActivityScenarioRule
import br.gov.sp.detran.consultas.Entrada
import br.gov.sp.detran.consultas.MainActivity
import java.time.Duration
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowBiometricPrompt

/** Test support: a login with biometrics activated ("Ativar"), then the app started again up to its biometric prompt. */
object Reentrada {
    /** Returns the new start's scenario and activity, with the prompt showing; the test closes the scenario. */
    fun ativarEReabrir(rule: AndroidComposeTestRule<ActivityScenarioRule<MainActivity>, MainActivity>): Pair<ActivityScenario<MainActivity>, MainActivity> {
        Entrada.entrar(rule, Entrada.MARIA)
        Entrada.esperar(rule) { Entrada.temTexto(rule, "Ativar") }
        rule.onNodeWithText("Ativar").performClick()
        Entrada.esperar(rule) { Entrada.temTexto(rule, "Continuar") || Entrada.temTexto(rule, "Concluir") }
        while (Entrada.temTexto(rule, "Continuar")) { rule.onNodeWithText("Continuar").performClick(); rule.waitForIdle() }
        rule.onNodeWithText("Concluir").performClick()
        Entrada.esperar(rule) { rule.activity.navController.currentDestination?.route == "home" }

        // The app is closed and started again (the first login's browser intent is left behind).
        generateSequence { shadowOf(rule.activity).nextStartedActivity }.toList()
        rule.activityRule.scenario.moveToState(Lifecycle.State.DESTROYED)
        val cena = ActivityScenario.launch(MainActivity::class.java)
        lateinit var app: MainActivity
        cena.onActivity { app = it }
        rule.mainClock.advanceTimeBy(4_000)
        Entrada.esperar(rule) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            ShadowBiometricPrompt.getCurrentPrompt() != null
        }
        return cena to app
    }
}
