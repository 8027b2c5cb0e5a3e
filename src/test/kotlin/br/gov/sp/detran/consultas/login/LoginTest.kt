/*
 * Signs in the citizen in Entrada.MARIA through the login screen and waits for home. It then reads
 * the user that LoginDao stored and compares its CPF and name with that citizen's data.
 */
package br.gov.sp.detran.consultas.login

import androidx.compose.ui.test.junit4.createAndroidComposeRule
import br.gov.sp.detran.consultas.Entrada
import br.gov.sp.detran.consultas.MainActivity
import br.gov.sp.detran.consultas.dao.LoginDao
import br.gov.sp.detran.standin.StandInServer
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class LoginTest {
    companion object { @BeforeClass @JvmStatic fun standIn() { StandInServer.iniciar() } }

    @get:Rule
    val rule = createAndroidComposeRule<MainActivity>()

    @Test
    fun aCitizenLogsInThroughTheSignInAndReachesHome() {
        Entrada.entrar(rule, Entrada.MARIA)
        Entrada.ateHome(rule)
        // The !! fails the test with a NullPointerException if the login stored no user.
        val usuario = LoginDao(rule.activity.application).user!!
        assertEquals(Entrada.MARIA, usuario.cpf)
        assertEquals("Maria Aparecida da Silva", usuario.name)
    }
}
