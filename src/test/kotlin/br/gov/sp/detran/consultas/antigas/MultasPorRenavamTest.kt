package br.gov.sp.detran.consultas.antigas

import android.content.Intent
import android.widget.Button
import android.widget.EditText
import android.widget.ListView
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.test.core.app.ApplicationProvider
import br.gov.sp.detran.consultas.R
import br.gov.sp.detran.consultas.activity.PesquisaMultasActivity
import br.gov.sp.detran.consultas.activity.RetornoMultas
import br.gov.sp.detran.servicos.model.Usuario
import br.gov.sp.detran.standin.StandInServer
import br.gov.sp.detran.standin.WsMultas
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
 * A vehicle's fines by Renavam (PesquisaMultasActivity, started with the signed-in user under
 * param_usuario): the older server's obterMultasVeiculo answers and RetornoMultas lists the fines.
 */
@RunWith(LegadoTestRunner::class)
@ConscryptMode(ConscryptMode.Mode.OFF)
class MultasPorRenavamTest {
    companion object {
        @BeforeClass @JvmStatic fun standIn() { StandInServer.iniciar() }
    }

    @Test
    fun verAsMultasPeloRenavam() {
        val app = ApplicationProvider.getApplicationContext<android.app.Application>()
        val maria = Usuario().apply { cpf = "12345678909"; senha = WsMultas.entrar("12345678909") }
        val tela = Robolectric.buildActivity(PesquisaMultasActivity::class.java,
            Intent(app, PesquisaMultasActivity::class.java).putExtra(app.getString(R.string.param_usuario), maria)).setup().get()

        // No Renavam typed: the screen asks for it and calls nothing.
        tela.requireViewById<Button>(R.id.button).performClick()
        // With the Renavam empty, the check fails on the screen itself: the latest dialog is the
        // warning, and no activity is started.
        val aviso = ShadowDialog.getLatestDialog() as AlertDialog
        assertEquals("Obrigatório informar o Renavam", aviso.findViewById<TextView>(android.R.id.message)!!.text.toString())
        aviso.dismiss()
        // The null result confirms the empty-field path stopped before starting the search result
        // screen.
        assertNull(shadowOf(tela).nextStartedActivity)

        tela.requireViewById<EditText>(R.id.edit_renavam).setText("12345678901")
        tela.requireViewById<Button>(R.id.button).performClick()
        val paraMultas = Antigas.esperar { shadowOf(tela).nextStartedActivity }
        assertEquals(RetornoMultas::class.java.name, paraMultas.component!!.className)
        // Built from the started intent, so RetornoMultas reads exactly the answer the search put
        // into it.
        val multas = Robolectric.buildActivity(RetornoMultas::class.java, paraMultas).setup().get()
        assertEquals("ABC1D23", multas.requireViewById<TextView>(R.id.textPlaca).text.toString())
        // The header and the GOL's two unpaid fines.
        assertEquals(3, multas.requireViewById<ListView>(R.id.listMultas).adapter.count)
    }
}
