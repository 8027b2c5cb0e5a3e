/*
 * Logs in and waits until CaixaPostal has recorded a device for the citizen's CPF. That device's
 * platform id must be the current Firebase Messaging token and its tags must include
 * detranconsultas. The test then checks that the app also subscribed to that topic.
 */
package br.gov.sp.detran.consultas.notificacoes

import br.gov.sp.detran.consultas.Entrada
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import br.gov.sp.detran.consultas.MainActivity
import br.gov.sp.detran.standin.CaixaPostal
import br.gov.sp.detran.standin.StandInServer
import com.google.firebase.messaging.FirebaseMessaging
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Logged in, the app registers its Firebase Messaging token and topic with the caixa postal. */
@RunWith(RobolectricTestRunner::class)
class PushRegistrationTest {
    companion object { @BeforeClass @JvmStatic fun standIn() { StandInServer.iniciar() } }

    @get:Rule
    val rule = createAndroidComposeRule<MainActivity>()

    @Test
    fun theLoggedInAppRegistersItsTokenAndTopic() {
        Caixa.entrarAteHome(rule, Caixa.MARIA)
        // Read with .result and no await, so the token task must already be complete at this
        // point.
        val token = FirebaseMessaging.getInstance().token.result
        // Polled, because the registration may complete only after home has appeared.
        Entrada.esperar(rule) {
            CaixaPostal.dispositivos.any { it.key == Caixa.MARIA && it.idPlataforma == token && "detranconsultas" in it.tags }
        }
        assertTrue("detranconsultas" in FirebaseMessaging.getInstance().topics)
    }
}
