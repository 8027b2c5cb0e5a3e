/*
 * Signs in with a CPF that the server refuses and checks the whole failure path: a toast with the
 * error text, navigation still on the login route, and no access token in LoginDao.
 */
package br.gov.sp.detran.consultas.login

import androidx.compose.ui.test.junit4.createAndroidComposeRule
import br.gov.sp.detran.consultas.Entrada
import br.gov.sp.detran.consultas.MainActivity
import br.gov.sp.detran.consultas.dao.LoginDao
import br.gov.sp.detran.standin.StandInServer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.BeforeClass
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class LoginRecusadoTest {
    companion object { @BeforeClass @JvmStatic fun standIn() { StandInServer.iniciar() } }

    @get:Rule
    val rule = createAndroidComposeRule<MainActivity>()

    @Test
    fun aSignInThatRefusesLeavesTheUserOnLoginWithTheErrorText() {
        Entrada.entrar(rule, "00000000000")   // no such citizen: the stand-in answers access_denied
        // Waits for any toast first, because the refusal only arrives after the sign-in round trip
        // and the toast text is null until then.
        Entrada.esperar(rule) { ShadowToast.getTextOfLatestToast() != null }
        assertEquals("Erro ao logar, tente novamente!", ShadowToast.getTextOfLatestToast())
        assertEquals("login", rule.activity.navController.currentDestination?.route)
        // A null token shows that the refused exchange stored nothing a later start could reuse.
        assertNull(LoginDao(rule.activity.application).accessToken)
    }
}
