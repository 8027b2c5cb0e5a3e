package br.gov.sp.detran.consultas

import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithText
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * The start through the launcher: DetranApplication, MainActivity, the splash's decision.
 */
@RunWith(RobolectricTestRunner::class)
class StartTest {

    @get:Rule
    val rule = createAndroidComposeRule<MainActivity>()

    @Test
    fun aUserWhoHasNotLoggedInSeesTheLoginScreen() {
        // The splash holds for 3 s; online and without a token it goes to login.
        rule.mainClock.advanceTimeBy(4_000)
        rule.waitForIdle()

        rule.onNodeWithText("Bem-vindo ao Detran-SP").assertExists()
        rule.onNodeWithText("Entrar com gov.br").assertExists()
    }
}
