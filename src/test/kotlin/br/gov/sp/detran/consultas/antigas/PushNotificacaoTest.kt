package br.gov.sp.detran.consultas.antigas

import android.app.Notification
import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import androidx.test.core.app.ApplicationProvider
import br.gov.sp.detran.consultas.R
import br.gov.sp.detran.consultas.activity.HomeActivity
import br.gov.sp.detran.consultas.fcm.FcmDeviceSpecificMessageService
import com.google.firebase.messaging.FirebaseMessagingService
import database.DatabaseHelper
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.ConscryptMode

/**
 * A push message as Firebase hands it to the app's service: a text is stored and shown as a
 * notification that opens the older home; a registration id alone is only kept.
 */
@RunWith(LegadoTestRunner::class)
@ConscryptMode(ConscryptMode.Mode.OFF)
class PushNotificacaoTest {

    private val app = ApplicationProvider.getApplicationContext<android.app.Application>()

    private fun receber(vararg dados: Pair<String, String>) {
        val mensagem = Intent(FirebaseMessagingService.ACTION_RECEIVE).putExtra("from", "123456789")
        dados.forEach { (chave, valor) -> mensagem.putExtra(chave, valor) }
        Robolectric.buildService(FcmDeviceSpecificMessageService::class.java, mensagem).create().startCommand(0, 1)
    }

    private fun mensagensCurtas(): List<String> {
        val db = DatabaseHelper.openDatabase(app)
        val lidas = db.rawQuery("SELECT mensagem_curta FROM NOTIFICACAO_CURTA", null).use { c ->
            generateSequence { if (c.moveToNext()) c.getString(0) else null }.toList()
        }
        db.close()
        return lidas
    }

    @Test
    fun mensagemGuardadaEMostrada() {
        receber("message" to "Sua CNH foi postada", "count" to "0")

        assertEquals(listOf("Sua CNH foi postada"), mensagensCurtas())
        val gerenciador = app.getSystemService(NotificationManager::class.java)
        val notificacao = shadowOf(gerenciador).getNotification(0)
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

    @Test
    fun idDeRegistroSoGuardado() {
        receber("registration_id" to "reg-detran-42")

        val prefs = app.getSharedPreferences(app.packageName, Context.MODE_PRIVATE)
        assertEquals("reg-detran-42", prefs.getString("REGISTRATION_ID_DETRANSP", null))
        assertEquals(emptyList<String>(), mensagensCurtas())
        assertNull(shadowOf(app.getSystemService(NotificationManager::class.java)).getNotification(0))
    }
}
