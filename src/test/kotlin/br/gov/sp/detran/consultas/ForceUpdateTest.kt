/*
 * Launches MainActivity under Robolectric with a Remote Config value whose Android minimum version
 * is above the app's, then checks that the force-update screen appears and that its button starts
 * a view intent for the store link. The value must be in FirebaseRemoteConfig.SERVED before the
 * launch, and tearDown empties that shared map afterwards.
 */
package br.gov.sp.detran.consultas

import android.content.Intent
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.test.core.app.ActivityScenario
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * Remote Config's version gate: a minimum version above the app's versionName (1.0.0) replaces the
 * app with ForceUpdateAppScreen, whose button opens the store link.
 */
@RunWith(RobolectricTestRunner::class)
class ForceUpdateTest {

    /**
     * An empty compose rule launches no activity, so the test can fill SERVED before
     * ActivityScenario starts MainActivity.
     */
    @get:Rule
    val rule = createEmptyComposeRule()

    @After
    fun tearDown() {
        // SERVED is static, so a value left here would reach the next test.
        FirebaseRemoteConfig.SERVED.clear()
    }

    @Test
    fun aMinimumVersionAboveTheAppsShowsForceUpdateAndItsButtonOpensTheStore() {
        val loja = "https://play.google.com/store/apps/details?id=br.gov.sp.detran.consultas"
        // The Android minimum 1.2.0 is above the app's 1.0.0. The title and button label written
        // here are the texts the test looks for on screen.
        FirebaseRemoteConfig.SERVED["version_control"] =
            """{"minimum_version_android":"1.2.0","minimum_version_ios":"1.0.0",""" +
                """"title":"Nova versão disponível","description":"Atualize para continuar.",""" +
                """"button":{"label":"Atualizar aplicativo","href":"$loja"}}"""

        // use closes the scenario when the block ends, even if an assertion fails.
        ActivityScenario.launch(MainActivity::class.java).use { scenario ->
            rule.waitForIdle()
            rule.onNodeWithText("Nova versão disponível").assertExists()

            rule.onNodeWithText("Atualizar aplicativo").performClick()

            scenario.onActivity { activity ->
                val iniciadas = generateSequence { shadowOf(activity).nextStartedActivity }.toList()
                val aberta = iniciadas.single { it.action == Intent.ACTION_VIEW }
                assertEquals(loja, aberta.dataString)
            }
        }
    }
}
