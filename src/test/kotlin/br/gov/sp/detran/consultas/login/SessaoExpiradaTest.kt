package br.gov.sp.detran.consultas.login

import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import br.gov.sp.detran.consultas.Entrada
import br.gov.sp.detran.consultas.MainActivity
import br.gov.sp.detran.consultas.dao.LoginDao
import br.gov.sp.detran.standin.StandInServer
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import org.junit.AfterClass
import org.junit.BeforeClass
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.ConscryptMode

/**
 * Job "session", expiry: Remote Config's session_control.maxDuration bounds the session; the first call
 * after it ends emits SessionManager's logout, and MainActivity.goToLogin ends the session at the sign-in
 * and lands on login with the stored session cleared.
 */
@RunWith(RobolectricTestRunner::class)
@ConscryptMode(ConscryptMode.Mode.OFF)
class SessaoExpiradaTest {
    companion object {
        @BeforeClass @JvmStatic fun standIn() {
            StandInServer.iniciar()
            // The console serves a 30 s session. The app reads the activated values when it starts
            // (RemoteConfigManager.initialize), and Remote Config keeps what an earlier run activated.
            FirebaseRemoteConfig.SERVED["session_control"] = """{"maxDuration":30}"""
            FirebaseRemoteConfig.getInstance().fetchAndActivate()
        }
        @AfterClass @JvmStatic fun limpar() { FirebaseRemoteConfig.SERVED.clear() }
    }

    @get:Rule
    val rule = createAndroidComposeRule<MainActivity>()

    @Test
    fun theFirstCallAfterTheSessionsMaxDurationEndsItAndLeavesTheUserOnLogin() {
        Entrada.entrar(rule, Entrada.MARIA)
        Entrada.ateHome(rule)
        Entrada.esperar(rule) { Entrada.temTexto(rule, "PONTOS NA CNH") }
        val dao = LoginDao(rule.activity.application)
        val idToken = dao.accessToken!!.id_token!!

        Entrada.esperar(rule, 40) { !dao.sessionIsValid() }
        rule.onNodeWithText("PONTOS NA CNH").performClick()

        Saida.encerrada(rule, idToken)
    }
}
