package br.gov.sp.detran.consultas

import android.content.Context
import android.net.ConnectivityManager
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithText
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The start without a network: the splash does not hold the user, it goes on to login. */
@RunWith(RobolectricTestRunner::class)
class InicioSemRedeTest {

    @get:Rule
    val rule = createAndroidComposeRule<MainActivity>()

    @Test
    fun anOfflineStartGoesOnToLogin() {
        shadowOf(rule.activity.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager)
            .setActiveNetworkInfo(null)
        rule.mainClock.advanceTimeBy(4_000)
        rule.waitForIdle()

        rule.onNodeWithText("Entrar com gov.br").assertExists()
    }
}
