package br.gov.sp.detran.consultas.antigas

import android.content.Context
import androidx.test.core.app.ApplicationProvider
import br.gov.sp.detran.consultas.model.User
import br.gov.sp.detran.standin.WsMultas
import repository.UserRepository

/** What the older home's tests set up as the app's earlier use left it. */
object HomeLegada {

    /** Maria signed in earlier: her row in USUARIO (with this CNH), logged, with the older server's session token. */
    fun mariaLogada(cnh: String = "01234567890"): User {
        val app = ApplicationProvider.getApplicationContext<android.app.Application>()
        val user = User().apply {
            cpfCnpj = "12345678909"; nome = "Maria Aparecida da Silva"; this.cnh = cnh
            dataNascimento = "10/05/1985"; senha = "Maria@2025"; logado = 1; token = WsMultas.entrar("12345678909")
        }
        UserRepository(app, 3).apply { save(user); close() }
        return user
    }

    /** The tutorial was seen on an earlier start. */
    fun tutorialVisto() {
        val app = ApplicationProvider.getApplicationContext<android.app.Application>()
        app.getSharedPreferences("DETRANSP_SHARED_PREFS", Context.MODE_PRIVATE).edit().putBoolean("SHOW_INTRO_PREFS_KEY", false).commit()
    }
}
