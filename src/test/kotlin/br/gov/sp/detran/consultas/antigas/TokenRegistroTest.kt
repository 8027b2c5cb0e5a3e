package br.gov.sp.detran.consultas.antigas

import android.content.Context
import android.content.Intent
import androidx.test.core.app.ApplicationProvider
import br.gov.sp.detran.consultas.activity.HomeActivity
import br.gov.sp.detran.consultas.fcm.FirebaseRegistrationTokenService
import br.gov.sp.detran.standin.DispositivosAntigos
import br.gov.sp.detran.standin.StandInServer
import com.google.firebase.messaging.FirebaseMessaging
import com.google.firebase.messaging.FirebaseMessagingService
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.annotation.ConscryptMode

/**
 * A new registration token, as Firebase announces it to the app's service: kept as REGISTRATION_ID_FCM.
 * The device was registered on the older back end under its older id; the older home, opened, moves
 * that registration to the new token and forgets the older id. A token announced anew is kept as announced.
 */
@RunWith(LegadoTestRunner::class)
@ConscryptMode(ConscryptMode.Mode.OFF)
class TokenRegistroTest {

    companion object {
        @BeforeClass @JvmStatic fun standIn() { StandInServer.iniciar() }
    }

    /** Each test starts the app anew (its Application starts Koin). */
    @After fun fim() { org.koin.core.context.stopKoin() }

    @Test
    fun tokenNovoGuardado() {
        val app = ApplicationProvider.getApplicationContext<android.app.Application>()
        val token = FirebaseMessaging.getInstance().token.result
        Robolectric.buildService(FirebaseRegistrationTokenService::class.java,
            Intent(FirebaseMessagingService.ACTION_NEW_TOKEN).putExtra("token", token)).create().startCommand(0, 1)

        val prefs = app.getSharedPreferences(app.packageName, Context.MODE_PRIVATE)
        assertEquals(token, prefs.getString("REGISTRATION_ID_FCM", null))

        prefs.edit().putString("REGISTRATION_ID_DETRANSP", DispositivosAntigos.ID_ANTIGO)
            .putBoolean("DETRANSP_REGISTERED_IN_BACK_END", true).commit()
        HomeLegada.tutorialVisto()
        Robolectric.buildActivity(HomeActivity::class.java,
            Intent(app, HomeActivity::class.java).putExtra("PARAM_PULAR_INFORMATIVO", true)).setup()
        Antigas.esperar { prefs.takeIf { !it.contains("REGISTRATION_ID_DETRANSP") } }
        assertEquals("12345678909", DispositivosAntigos.aparelhos[token]?.cpf)
        assertFalse(DispositivosAntigos.ID_ANTIGO in DispositivosAntigos.aparelhos)
    }

    @Test
    fun tokenRenovadoGuardado() {
        val app = ApplicationProvider.getApplicationContext<android.app.Application>()
        Robolectric.buildService(FirebaseRegistrationTokenService::class.java,
            Intent(FirebaseMessagingService.ACTION_NEW_TOKEN).putExtra("token", "token-renovado")).create().startCommand(0, 1)
        assertEquals("token-renovado", app.getSharedPreferences(app.packageName, Context.MODE_PRIVATE).getString("REGISTRATION_ID_FCM", null))
    }
}
