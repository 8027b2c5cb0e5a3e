package br.gov.sp.detran.consultas.antigas

import android.content.Intent
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import br.gov.sp.detran.consultas.R
import br.gov.sp.detran.consultas.activity.autenticidadecnh.AutenticidadeCNHActivity
import br.gov.sp.detran.consultas.activity.autenticidadecnh.ResultadoAutenticidadeCNHActivity
import br.gov.sp.detran.servicos.model.autenticidadecnh.RetornoAutenticidadeCnh
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * The check's result as AutenticidadeCNHActivity opens it on a 200 (the answer, which comes from the
 * hidden address, handed to the form's callback): the form closes and the result screen gets the answer
 * under PARAM_AUTENT and shows the CNH's data with the CPF formatted, the driver's photo and its message.
 */
@RunWith(RobolectricTestRunner::class)
class ResultadoAutenticidadeCnhTest {

    @Test
    fun verOResultadoComAFoto() {
        val png = "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mNk+M9QDwADhgGAWjR9awAAAABJRU5ErkJggg=="
        val resposta = RetornoAutenticidadeCnh().apply {
            cpf = "12345678909"; rg = "123456789"; dataNasc = "05/01/1980"; numCnh = "01234567890"
            renach = "SP123456789"; numEspelhoCnh = "1234567890"; dataEmissaoCnh = "15/01/2020"; fotoBase64 = png
        }
        resposta.statusCode = 200
        val app = ApplicationProvider.getApplicationContext<android.app.Application>()
        val formulario = Robolectric.buildActivity(AutenticidadeCNHActivity::class.java,
            Intent(app, AutenticidadeCNHActivity::class.java)).setup().get()
        formulario.onAutenticidadeResult(resposta)
        assertTrue(formulario.isFinishing)
        val aberta = shadowOf(formulario).nextStartedActivity
        assertEquals(ResultadoAutenticidadeCNHActivity::class.java.name, aberta.component!!.className)
        val tela = Robolectric.buildActivity(ResultadoAutenticidadeCNHActivity::class.java, aberta).setup().get()

        fun texto(id: Int) = tela.requireViewById<TextView>(id).text.toString()
        assertEquals("123.456.789-09", texto(R.drawable.autent_resultado_cpf))
        assertEquals("123456789", texto(R.drawable.autent_resultado_rg))
        assertEquals("05/01/1980", texto(R.drawable.autent_resultado_data_nasc))
        assertEquals("01234567890", texto(R.drawable.autent_resultado_num_cnh))
        assertEquals("SP123456789", texto(R.drawable.autent_resultado_renach))
        assertEquals("1234567890", texto(R.drawable.autent_resultado_espelho))
        assertEquals("15/01/2020", texto(R.drawable.autent_resultado_emissao))
        assertEquals(View.VISIBLE, tela.requireViewById<ImageView>(R.drawable.autent_resultado_foto).visibility)
        assertEquals("Foto do condutor registrada no Detran.SP.", texto(R.drawable.autent_resultado_mensagem_foto))
    }
}
