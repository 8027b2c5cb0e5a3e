/*
 * Checks that the address form refuses a CEP from another state. The test opens the form for a CPF
 * with CadastroEnderecoCepTest.abrir and searches with buscar. It then waits with Antigas.esperar
 * for a showing AlertDialog and asserts its message and the still-blank street field.
 */
package br.gov.sp.detran.consultas.antigas

import android.widget.EditText
import androidx.appcompat.app.AlertDialog
import br.gov.sp.detran.consultas.R
import br.gov.sp.detran.standin.StandInServer
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.ConscryptMode
import org.robolectric.shadows.ShadowDialog

/** A CEP outside the state of São Paulo is refused on the address form, which stays empty. */
@RunWith(LegadoTestRunner::class)
@ConscryptMode(ConscryptMode.Mode.OFF)
class CepForaDeSpTest {
    companion object {
        @BeforeClass @JvmStatic fun standIn() { StandInServer.iniciar() }
    }

    @Test
    fun cepForaDeSaoPauloERecusado() {
        Antigas.online()
        val tela = CadastroEnderecoCepTest.abrir("12345678909")
        CadastroEnderecoCepTest.buscar(tela, "20040020")

        // ShadowDialog.getLatestDialog returns the last dialog created. The cast and the isShowing
        // check make the lambda give null until an AlertDialog is on screen. The result is then
        // used as a non-null dialog.
        val aviso = Antigas.esperar { (ShadowDialog.getLatestDialog() as? AlertDialog)?.takeIf { it.isShowing } }
        assertEquals("Somente são válidos endereços dentro do estado de São Paulo.",
            aviso.findViewById<android.widget.TextView>(android.R.id.message)!!.text.toString())
        // The street field must still be empty: a refused CEP fills in no part of the address.
        assertEquals("", tela.requireViewById<EditText>(R.id.edtt_solicitar_2_via_cnh_cadastro_endereco_rua).text.toString())
    }
}
