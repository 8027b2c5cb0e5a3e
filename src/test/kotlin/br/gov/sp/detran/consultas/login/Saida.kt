package br.gov.sp.detran.consultas.login

import android.content.Intent
import androidx.compose.ui.test.junit4.AndroidComposeTestRule
import br.gov.sp.detran.consultas.Entrada
import br.gov.sp.detran.consultas.MainActivity
import br.gov.sp.detran.consultas.dao.LoginDao
import br.gov.sp.detran.standin.Login
import net.openid.appauth.AuthorizationManagementActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.robolectric.Shadows.shadowOf

/** Test support: the end of a session, as MainActivity.goToLogin leaves it. */
object Saida {
    /**
     * Waits for the login screen, plays the browser for the end-session request that carries [idToken]
     * (AppAuth opens it, the stand-in's end-session is followed), and checks that the session is gone.
     * [app] is the MainActivity on screen (the rule's, unless a test started another).
     */
    fun encerrada(rule: AndroidComposeTestRule<*, MainActivity>, idToken: String, app: MainActivity = rule.activity) {
        Entrada.esperar(rule, 30) {
            app.navController.currentDestination?.route == "login" && Entrada.temTexto(rule, "Entrar com gov.br")
        }
        val pedido = generateSequence { shadowOf(app).nextStartedActivity }.toList().first {
            it.component?.className == AuthorizationManagementActivity::class.java.name &&
                it.getStringExtra("authRequest")?.contains(idToken) == true
        }
        // The cpf the helper adds to the URL means nothing to end-session.
        Entrada.navegar(pedido, Entrada.MARIA)
        assertTrue(idToken in Login.sessoesEncerradas)

        val dao = LoginDao(app.application)
        assertNull(dao.accessToken)
        assertNull(dao.user)
        assertNull(dao.authState)
        assertEquals("login", app.navController.currentDestination?.route)
    }
}
