package br.gov.sp.detran.consultas.antigas

import android.content.Context
import android.content.Intent
import androidx.test.core.app.ApplicationProvider
import br.gov.sp.detran.consultas.fcm.FirebaseRegistrationTokenService
import com.google.firebase.messaging.FirebaseMessaging
import com.google.firebase.messaging.FirebaseMessagingService
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.annotation.ConscryptMode

/** A new registration token, as Firebase announces it to the app's service: kept as REGISTRATION_ID_FCM. */
@RunWith(LegadoTestRunner::class)
@ConscryptMode(ConscryptMode.Mode.OFF)
class TokenRegistroTest {

    @Test
    fun tokenNovoGuardado() {
        val app = ApplicationProvider.getApplicationContext<android.app.Application>()
        val token = FirebaseMessaging.getInstance().token.result
        Robolectric.buildService(FirebaseRegistrationTokenService::class.java,
            Intent(FirebaseMessagingService.ACTION_NEW_TOKEN).putExtra("token", token)).create().startCommand(0, 1)

        val prefs = app.getSharedPreferences(app.packageName, Context.MODE_PRIVATE)
        assertEquals(token, prefs.getString("REGISTRATION_ID_FCM", null))
    }
}
