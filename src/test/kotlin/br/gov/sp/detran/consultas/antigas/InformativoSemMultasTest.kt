package br.gov.sp.detran.consultas.antigas

import android.content.Intent
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import br.gov.sp.detran.consultas.R
import br.gov.sp.detran.consultas.model.User
import br.gov.sp.detran.indicacao.activity.InformativoSemMultasActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric

/**
 * Driver indication with no fines open to it: MultasActivity hands the user on under key_param_user
 * (its lookup answered 409 with code 9); the page names the user's CPF, formatted.
 */
@RunWith(LegadoTestRunner::class)
class InformativoSemMultasTest {

    @Test
    fun semMultasParaIndicar() {
        val app = ApplicationProvider.getApplicationContext<android.app.Application>()
        val usuario = User().apply { cpfCnpj = "12345678909" }
        val intent = Intent(app, InformativoSemMultasActivity::class.java)
            .putExtra(app.getString(R.string.key_param_user), usuario)
        val tela = Robolectric.buildActivity(InformativoSemMultasActivity::class.java, intent).setup().get()

        assertEquals(
            "Não há multas passíveis de indicação de condutor para o CPF 123.456.789-09.",
            tela.requireViewById<TextView>(R.id.txt_mensagem).text.toString().trim()
        )
    }
}
