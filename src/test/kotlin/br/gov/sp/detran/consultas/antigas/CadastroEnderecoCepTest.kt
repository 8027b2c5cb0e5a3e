/*
 * Exercises the CEP lookup of the delivery address form. The companion opens the form with a
 * SegundaVias user and an empty Pesquisa under the app's string-resource keys, and it types a CEP
 * and taps the lookup button; other tests reuse both helpers. Since the lookup answers
 * asynchronously, the test waits for the street to be filled. It then checks the masked CEP, the
 * street, the district, the locked street field, selectedCode and the stored CEP token.
 */
package br.gov.sp.detran.consultas.antigas

import android.content.Context
import android.content.Intent
import android.widget.Button
import android.widget.EditText
import androidx.test.core.app.ApplicationProvider
import br.gov.sp.detran.consultas.R
import br.gov.sp.detran.consultas.activity.SegundaViaCnhCadastroEnderecoActivity
import br.gov.sp.detran.servicos.model.Pesquisa
import br.gov.sp.detran.standin.StandInServer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.annotation.ConscryptMode

/**
 * The 2nd copy's delivery address form (SegundaViaCnhCadastroEnderecoActivity), started with the
 * user and the current search as SegundaViaCnhEnderecoActivity hands them on: a CEP typed is looked
 * up (first fetching the CEP service's token) and fills street and district.
 */
@RunWith(LegadoTestRunner::class)
@ConscryptMode(ConscryptMode.Mode.OFF)
class CadastroEnderecoCepTest {
    companion object {
        @BeforeClass @JvmStatic fun standIn() { StandInServer.iniciar() }

        /**
         * The extra keys come from string resources, so they match the names the activity reads;
         * setup runs create, start and resume before the activity is returned.
         */
        fun abrir(cpf: String): SegundaViaCnhCadastroEnderecoActivity {
            val app = ApplicationProvider.getApplicationContext<android.app.Application>()
            return Robolectric.buildActivity(SegundaViaCnhCadastroEnderecoActivity::class.java,
                Intent(app, SegundaViaCnhCadastroEnderecoActivity::class.java)
                    .putExtra(app.getString(R.string.param_usuario), SegundaVias.usuario(cpf))
                    .putExtra(app.getString(R.string.param_pesquisa_atual), Pesquisa())).setup().get()
        }

        /**
         * This only starts the lookup; callers must wait for the result themselves, as the test
         * does on the street field.
         */
        fun buscar(tela: SegundaViaCnhCadastroEnderecoActivity, cep: String) {
            tela.requireViewById<EditText>(R.id.edtt_solicitar_2_via_cnh_cadastro_endereco_cep).setText(cep)
            tela.requireViewById<Button>(R.id.btn_solicitar_2_via_cnh_cadastro_buscar_endereco).performClick()
        }
    }

    @Test
    fun buscarOEnderecoPeloCep() {
        Antigas.online()
        val tela = abrir("12345678909")
        buscar(tela, "01310100")
        val rua = tela.requireViewById<EditText>(R.id.edtt_solicitar_2_via_cnh_cadastro_endereco_rua)
        // The block yields null while the street is empty and yields the street text once it is
        // filled, which ends the wait.
        Antigas.esperar { rua.text.toString().takeIf { it.isNotEmpty() } }

        // The CEP typed as 01310100 reads back masked as 01310-100 once the lookup has answered.
        assertEquals("01310-100", tela.requireViewById<EditText>(R.id.edtt_solicitar_2_via_cnh_cadastro_endereco_cep).text.toString())
        assertEquals("Avenida Paulista", rua.text.toString())
        assertEquals("BELA VISTA", tela.requireViewById<EditText>(R.id.edtt_solicitar_2_via_cnh_cadastro_endereco_bairro).text.toString())
        assertFalse(rua.isEnabled)
        assertEquals("3550308", tela.selectedCode)
        // The CEP service's token is kept for the next lookups
        assertNotNull(tela.getSharedPreferences("PREFERENCES_CEP", Context.MODE_PRIVATE).getString("token_cep", null))
    }
}
