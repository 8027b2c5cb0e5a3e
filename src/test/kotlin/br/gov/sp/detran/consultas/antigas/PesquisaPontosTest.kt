package br.gov.sp.detran.consultas.antigas

import android.content.Intent
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.test.core.app.ApplicationProvider
import br.gov.sp.detran.consultas.R
import br.gov.sp.detran.consultas.activity.PesquisaPontosActivity
import br.gov.sp.detran.standin.StandInServer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.ConscryptMode
import org.robolectric.shadows.ShadowDialog

/**
 * The points search of the newer generation (PesquisaPontosActivity, as MenuActivity starts it when
 * no CNH is known): the checks the screen makes before it searches. Its search goes through
 * PesquisaTask, whose server address is not in the tree.
 */
@RunWith(LegadoTestRunner::class)
@ConscryptMode(ConscryptMode.Mode.OFF)
class PesquisaPontosCamposTest {
    companion object {
        @BeforeClass @JvmStatic fun standIn() { StandInServer.iniciar() }
    }

    private fun aviso(): String {
        val dialogo = ShadowDialog.getLatestDialog() as AlertDialog
        return dialogo.findViewById<TextView>(android.R.id.message)!!.text.toString().also { dialogo.dismiss() }
    }

    @Test
    fun cnhObrigatoriaECompleta() {
        val app = ApplicationProvider.getApplicationContext<android.app.Application>()
        val tela = Robolectric.buildActivity(PesquisaPontosActivity::class.java,
            Intent(app, PesquisaPontosActivity::class.java).putExtra("usuarioLogado", Antigas.usuario("12345678909"))).setup().get()
        val pesquisar = tela.requireViewById<Button>(R.id.button_pesquisar)

        pesquisar.performClick()
        assertEquals("Por favor informe sua CNH ou selecione uma data.", aviso())

        tela.requireViewById<EditText>(R.id.edit_cnh).setText("1234567")
        pesquisar.performClick()
        assertEquals("É necessário que a CNH contenha no mínimo 11 dígitos!", aviso())
        assertNull(shadowOf(tela).nextStartedActivity)
    }
}
