/*
 * Checks that a push carrying only registration_id is kept in the app's SharedPreferences under
 * REGISTRATION_ID_DETRANSP. It also checks that NOTIFICACAO_CURTA stays empty and that no
 * notification is posted under id 0.
 */
package br.gov.sp.detran.consultas.antigas

import android.app.NotificationManager
import android.content.Context
import androidx.test.core.app.ApplicationProvider
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.ConscryptMode

/** A push message carrying only a registration id: kept (REGISTRATION_ID_DETRANSP), nothing stored or shown. */
@RunWith(LegadoTestRunner::class)
@ConscryptMode(ConscryptMode.Mode.OFF)
class PushIdRegistroTest {

    @Test
    fun idDeRegistroSoGuardado() {
        val app = ApplicationProvider.getApplicationContext<android.app.Application>()
        Push.receber("registration_id" to "reg-detran-42")

        val prefs = app.getSharedPreferences(app.packageName, Context.MODE_PRIVATE)
        assertEquals("reg-detran-42", prefs.getString("REGISTRATION_ID_DETRANSP", null))
        // An empty list means no text row was written for this push.
        assertEquals(emptyList<String>(), Push.mensagensCurtas(app))
        // getNotification(0) is null when nothing was posted under id 0, the id the text
        // notification is read from in PushNotificacaoTest.
        assertNull(shadowOf(app.getSystemService(NotificationManager::class.java)).getNotification(0))
    }
}
