/*
 * Reaches the fingerprint prompt of a second app start through Reentrada, then makes the shadowed
 * BiometricPrompt fail with a user cancellation. Saida.encerrada then checks the way out: back on
 * login, the end-session request that carries the captured id token is followed, and the stored
 * session is cleared. Last, the biometric opt-in flag must read false.
 */
package br.gov.sp.detran.consultas.login

import android.content.Context
import android.hardware.biometrics.BiometricPrompt
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import br.gov.sp.detran.consultas.MainActivity
import br.gov.sp.detran.consultas.dao.LoginDao
import br.gov.sp.detran.standin.StandInServer
import org.junit.Assert.assertFalse
import org.junit.BeforeClass
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.ConscryptMode
import org.robolectric.shadows.ShadowBiometricPrompt

/** Biometric re-entry refused: the user cancels the prompt, which logs out (end-session, login, session cleared). */
@RunWith(RobolectricTestRunner::class)
@ConscryptMode(ConscryptMode.Mode.OFF)
class BiometriaCanceladaTest {
    companion object { @BeforeClass @JvmStatic fun standIn() { StandInServer.iniciar() } }

    @get:Rule
    val rule = createAndroidComposeRule<MainActivity>()

    @Test
    fun cancellingTheFingerprintEndsTheSession() {
        // The helper logs in, taps "Ativar", steps through the enrollment screens, destroys the
        // first activity and launches a new one. cena is the new scenario and app is its activity,
        // with the prompt already showing.
        val (cena, app) = Reentrada.ativarEReabrir(rule)
        // use closes the second scenario when the block ends, including when an assertion fails.
        cena.use {
            // Read before cancelling, because the session is about to be cleared and
            // Saida.encerrada matches the end-session intent by this value.
            val idToken = LoginDao(app.application).accessToken!!.id_token!!
            ShadowBiometricPrompt.authenticateCurrentSessionWithError(BiometricPrompt.BIOMETRIC_ERROR_USER_CANCELED, "Cancelado pelo usuário")

            Saida.encerrada(rule, idToken, app)
            // The default is false, so the check also passes if the key was removed rather than
            // set to false.
            assertFalse(app.getSharedPreferences("Biometria", Context.MODE_PRIVATE).getBoolean("ativarBiometria", false))
        }
    }
}
