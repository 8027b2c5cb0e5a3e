/*
 * Fills the CNH authenticity form, submits it and waits for the form to start the next screen. It
 * then builds the result screen from that intent and checks each data field, the photo's
 * visibility and the photo message. The close of the form and the target class are checked only
 * after Antigas.esperar returns the started intent.
 */
package br.gov.sp.detran.consultas.antigas

import android.content.Intent
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import br.gov.sp.detran.consultas.R
import br.gov.sp.detran.consultas.activity.autenticidadecnh.AutenticidadeCNHActivity
import br.gov.sp.detran.consultas.activity.autenticidadecnh.ResultadoAutenticidadeCNHActivity
import br.gov.sp.detran.standin.StandInServer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.ConscryptMode

/**
 * The check from its form (AutenticidadeCNHActivity): Maria's CNH typed as printed goes to
 * Constantes.urlMobileApiRota1 (AutenticidadeTask); on the 200 the form closes and the result screen
 * gets the answer under PARAM_AUTENT and shows the CNH's data on record with the CPF formatted, the
 * driver's photo and its message.
 */
@RunWith(LegadoTestRunner::class)
@ConscryptMode(ConscryptMode.Mode.OFF)
class ResultadoAutenticidadeCnhTest {
    companion object {
        @BeforeClass @JvmStatic fun standIn() { StandInServer.iniciar() }
    }

    @Test
    fun verOResultadoComAFoto() {
        Antigas.online()
        val app = ApplicationProvider.getApplicationContext<android.app.Application>()
        val formulario = Robolectric.buildActivity(AutenticidadeCNHActivity::class.java,
            Intent(app, AutenticidadeCNHActivity::class.java)).setup().get()
        formulario.cpfField.setText("12345678909")
        formulario.rgField.setText("223344556")
        // The month passed is 4 and the result later reads 10/05/1985, so escolherData takes a
        // zero-based month, as Android's DatePicker does.
        Antigas.escolherData(formulario, formulario.dataNascField, 1985, 4, 10)
        formulario.numCnhField.setText("01234567890")
        formulario.renachField.setText("SP123456789")
        formulario.espelhoField.setText("1234567890")
        // Nothing is started at the click itself; the next screen opens only once the request is
        // answered.
        formulario.submitButton.performClick()

        // nextStartedActivity stays null until the answer is handled, so it is polled rather than
        // read once.
        val aberta = Antigas.esperar { shadowOf(formulario).nextStartedActivity }
        assertTrue(formulario.isFinishing)
        assertEquals(ResultadoAutenticidadeCNHActivity::class.java.name, aberta.component!!.className)
        val tela = Robolectric.buildActivity(ResultadoAutenticidadeCNHActivity::class.java, aberta).setup().get()

        // requireViewById throws when no view has the id, so each check below also proves its view
        // exists; the ids are the R.drawable constants as they stand.
        fun texto(id: Int) = tela.requireViewById<TextView>(id).text.toString()
        // Typed as 12345678909, the CPF comes back as 123.456.789-09 with dots and a dash.
        assertEquals("123.456.789-09", texto(R.drawable.autent_resultado_cpf))
        assertEquals("223344556", texto(R.drawable.autent_resultado_rg))
        assertEquals("10/05/1985", texto(R.drawable.autent_resultado_data_nasc))
        assertEquals("01234567890", texto(R.drawable.autent_resultado_num_cnh))
        assertEquals("SP123456789", texto(R.drawable.autent_resultado_renach))
        assertEquals("1234567890", texto(R.drawable.autent_resultado_espelho))
        // The issue date was never typed, so it can only come from the answer the result screen
        // received.
        assertEquals("15/01/2020", texto(R.drawable.autent_resultado_emissao))
        // VISIBLE shows the answer carried a photo for this driver.
        assertEquals(View.VISIBLE, tela.requireViewById<ImageView>(R.drawable.autent_resultado_foto).visibility)
        assertEquals("Foto do condutor registrada no Detran.SP.", texto(R.drawable.autent_resultado_mensagem_foto))
    }
}
