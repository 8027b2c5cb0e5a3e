package br.gov.sp.detran.consultas.antigas

import android.app.Notification
import android.app.NotificationManager
import android.content.Context
import androidx.test.core.app.ApplicationProvider
import br.gov.sp.detran.consultas.R
import br.gov.sp.detran.consultas.activity.HomeActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.ConscryptMode

/** A push message with a text, as Firebase hands it to the app's service: stored, and shown as a notification that opens the older home. */
@RunWith(LegadoTestRunner::class)
@ConscryptMode(ConscryptMode.Mode.OFF)
class PushNotificacaoTest {

    @Test
    fun mensagemGuardadaEMostrada() {
        val app = ApplicationProvider.getApplicationContext<android.app.Application>()
        Push.receber("message" to "Sua CNH foi postada", "count" to "0")

        assertEquals(listOf("Sua CNH foi postada"), Push.mensagensCurtas(app))
        val notificacao = shadowOf(app.getSystemService(NotificationManager::class.java)).getNotification(0)
        assertEquals(app.getString(R.string.app_name), notificacao.extras.getCharSequence(Notification.EXTRA_TITLE).toString())
        assertEquals("Sua CNH foi postada", notificacao.extras.getCharSequence(Notification.EXTRA_TEXT).toString())
        assertEquals("Sua CNH foi postada", notificacao.extras.getCharSequence(Notification.EXTRA_BIG_TEXT).toString())
        assertEquals("1 nova mensagem", notificacao.extras.getCharSequence(Notification.EXTRA_SUMMARY_TEXT).toString())
        assertEquals(app.getString(R.string.notification_channel_id), notificacao.channelId)

        // A tap opens the older home, told that it comes from the notification.
        val abre = shadowOf(notificacao.contentIntent).savedIntents.last()
        assertEquals(HomeActivity::class.java.name, abre.component!!.className)
        assertTrue(abre.getBooleanExtra("IS_NOTIFICATION", false))

        // The count of messages (the home's badge) is the message's count plus this one.
        val prefs = app.getSharedPreferences(app.packageName, Context.MODE_PRIVATE)
        assertEquals(1, prefs.getInt(app.getString(R.string.notification_count_pref_key), -1))
        assertEquals(1, prefs.getInt(app.getString(R.string.prefs_show_notification_badge), -1))
    }
}
