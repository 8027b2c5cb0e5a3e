/*
 * Checks under Robolectric that LoginDao takes its session length from the Remote Config default,
 * fixing SESSION_EXP on the first token save and keeping it on later ones. The default goes in
 * before RemoteConfigManager and LoginDao are created, and the test reads the LOGIN_DAO
 * preferences directly to see the stored expiry.
 */
package br.gov.sp.detran.consultas.dao

import android.app.Application
import android.content.Context
import androidx.test.core.app.ApplicationProvider
import br.gov.sp.detran.consultas.ui.model.login.Login
import br.gov.sp.detran.consultas.utils.RemoteConfigManager
import com.google.firebase.Firebase
import com.google.firebase.remoteconfig.remoteConfig
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The session window LoginDao opens on the first token save lasts Remote Config's session_control.maxDuration. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class LoginDaoSessionTest {

    @Test
    fun firstTokenSaveOpensTheSessionForRemoteConfigsMaxDuration() {
        val app = ApplicationProvider.getApplicationContext<Application>()
        Firebase.remoteConfig.setDefaultsAsync(mapOf("session_control" to """{"maxDuration":120}"""))
        RemoteConfigManager.initialize()
        val loginDao = LoginDao(app)
        assertFalse(loginDao.sessionIsValid())

        // The save time is not exposed, so the clock readings before and after it bound the
        // expected expiry.
        val before = System.currentTimeMillis()
        loginDao.setAccessToken(Login(null, "token-1", "refresh-1", null, null))
        val after = System.currentTimeMillis()
        val prefs = app.getSharedPreferences("LOGIN_DAO", Context.MODE_PRIVATE)
        val sessionExp = prefs.getLong("SESSION_EXP", 0L)
        // maxDuration 120 becomes 120_000 ms; with before = 1000 and after = 1005, the expiry must
        // lie in 121000..121005.
        assertTrue(sessionExp in before + 120_000L..after + 120_000L)
        assertTrue(loginDao.sessionIsValid())

        // A refreshed token keeps the session's end.
        loginDao.setAccessToken(Login(null, "token-2", "refresh-2", null, null))
        assertEquals(sessionExp, prefs.getLong("SESSION_EXP", 0L))
        // getToken returns the latest access token with a "Bearer " prefix.
        assertEquals("Bearer token-2", loginDao.getToken())

        loginDao.clearSession()
        assertFalse(loginDao.sessionIsValid())
    }
}
