/*
 * Drives LoginActivity through its real CPF and password fields and its button, waits for the home
 * to be started, then checks the user handed on in the intent against the user the device's
 * repository now reports as logged. LoginAntigo.entrar is also used by LoginSenhaErradaTest. It
 * puts the app online before building the screen, so the request goes to the server started once
 * for the class.
 */
package br.gov.sp.detran.consultas.antigas

import android.widget.EditText
import androidx.appcompat.widget.AppCompatButton
import androidx.test.core.app.ApplicationProvider
import br.gov.sp.detran.consultas.R
import br.gov.sp.detran.consultas.activity.HomeActivity
import br.gov.sp.detran.consultas.activity.LoginActivity
import br.gov.sp.detran.consultas.model.User
import br.gov.sp.detran.standin.StandInServer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.ConscryptMode
import repository.UserRepository

/**
 * The older sign-in (LoginActivity): the right password keeps the user as logged and opens the older
 * home with her.
 */
@RunWith(LegadoTestRunner::class)
@ConscryptMode(ConscryptMode.Mode.OFF)
class LoginAntigoTest {

    companion object {
        @BeforeClass @JvmStatic fun standIn() { StandInServer.iniciar() }
    }

    @Test
    fun entrarComASenha() {
        val app = ApplicationProvider.getApplicationContext<android.app.Application>()
        val tela = LoginAntigo.entrar("Maria@2025")
        // The answer to the sign-in comes after performClick returns, so the started intent is
        // read through Antigas.esperar rather than right after the click.
        val home = Antigas.esperar { shadowOf(tela).nextStartedActivity }
        assertEquals(HomeActivity::class.java.name, home.component!!.className)
        val user = home.getSerializableExtra(app.getString(R.string.param_usuario)) as User
        assertEquals("Maria Aparecida da Silva", user.nome)
        assertEquals("12345678909", user.cpfCnpj)
        assertTrue(home.getBooleanExtra("PARAM_PULAR_INFORMATIVO", false))
        assertTrue(tela.isFinishing)

        // The repository is opened with 3 and closed as soon as loggedUser is read; also keeps
        // that user as the value of the block.
        val guardado = UserRepository(app, 3).let { r -> r.loggedUser.also { r.close() } }
        // The CNH was never typed on the screen, so it can only come from the server's answer kept
        // with the user.
        assertEquals("01234567890", guardado.cnh)
        // The intent and the storage must carry the same token, so the home and later screens use
        // one session.
        assertEquals(user.token, guardado.token)
    }
}

/** Opens the older sign-in as a user does and signs in as Maria with the password given. */
object LoginAntigo {
    fun entrar(senha: String): LoginActivity {
        Antigas.online()
        val tela = Robolectric.buildActivity(LoginActivity::class.java).setup().get()
        // Every caller signs in with this CPF; only the password differs between them.
        tela.requireViewById<EditText>(R.id.edt_cpf_cnpj).setText("12345678909")
        tela.requireViewById<EditText>(R.id.edt_senha).setText(senha)
        tela.requireViewById<AppCompatButton>(R.id.btn_entrar).performClick()
        return tela
    }
}
