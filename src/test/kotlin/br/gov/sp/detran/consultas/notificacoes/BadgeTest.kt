/*
 * Logs in and waits until the badge matches the unread count that CaixaPostal holds. It then adds
 * one unread message on the server side and sends the NOTIFICACAO_RECEBIDA local broadcast,
 * expecting the badge to rise by one. Last, it hands the running activity a new intent carrying
 * navigate_to=notificacoes and waits for the added message's text in the inbox.
 */
package br.gov.sp.detran.consultas.notificacoes

import br.gov.sp.detran.consultas.Entrada
import android.content.Intent
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.test.platform.app.InstrumentationRegistry
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import br.gov.sp.detran.consultas.MainActivity
import br.gov.sp.detran.standin.CaixaPostal
import br.gov.sp.detran.standin.Mensagem
import br.gov.sp.detran.standin.StandInServer
import org.junit.BeforeClass
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * A push arrives: NOTIFICACAO_RECEBIDA refreshes the badge, and the notification's intent
 * (navigate_to=notificacoes) opens the inbox.
 */
@RunWith(RobolectricTestRunner::class)
class BadgeTest {
    companion object { @BeforeClass @JvmStatic fun standIn() { StandInServer.iniciar() } }

    @get:Rule
    val rule = createAndroidComposeRule<MainActivity>()

    @Test
    fun aNewMessageRaisesTheBadgeAndItsIntentOpensTheInbox() {
        Caixa.entrarAteHome(rule, Caixa.MARIA)
        // Counted on the server side, so the badge is compared with what the app should have read
        // rather than with a fixed number.
        val naoLidas = CaixaPostal.naoLidas(Caixa.MARIA)
        Entrada.esperar(rule) { Caixa.badge(rule) == naoLidas }

        // The list is locked while it grows, since the server's threads may be reading it at the
        // same moment.
        synchronized(CaixaPostal.mensagens) {
            CaixaPostal.mensagens += Mensagem("1009", Caixa.MARIA, "AVISO", CaixaPostal.NAO_LIDA, "Nova mensagem",
                "Você tem uma nova mensagem.", "<p>Nova mensagem.</p>", "15/12/2026 10:00")
        }
        // The added message is not pushed, so the badge wait below depends on this broadcast
        // alone.
        LocalBroadcastManager.getInstance(rule.activity).sendBroadcast(Intent("NOTIFICACAO_RECEBIDA"))
        Entrada.esperar(rule) { Caixa.badge(rule) == naoLidas + 1 }

        // The user taps the notification: the running activity gets its intent, navigate_to=notificacoes.
        val abertura = rule.activity.intent
        // callActivityOnNewIntent is run on the UI thread, where the activity's callbacks belong.
        rule.runOnUiThread {
            InstrumentationRegistry.getInstrumentation()
                .callActivityOnNewIntent(rule.activity, Intent().putExtra("navigate_to", "notificacoes"))
        }
        Caixa.ver(rule, "Você tem uma nova mensagem.")
        // The test rule finds its activity by the intent that started it.
        rule.activity.intent = abertura
    }
}
