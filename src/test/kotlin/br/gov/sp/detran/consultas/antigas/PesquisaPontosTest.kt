package br.gov.sp.detran.consultas.antigas

import android.app.DatePickerDialog
import android.content.DialogInterface
import android.content.Intent
import android.os.Looper
import android.widget.Button
import android.widget.EditText
import android.widget.ListView
import android.widget.RadioButton
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.SwitchCompat
import androidx.test.core.app.ApplicationProvider
import br.gov.sp.detran.consultas.R
import br.gov.sp.detran.consultas.activity.PesquisaPontosActivity
import br.gov.sp.detran.consultas.activity.RetornoPontos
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
 * The points search of the newer generation (PesquisaPontosActivity): the checks the screen makes
 * before it searches; a birth date that is not hers gets the server's message; Maria's CNH searched
 * (PesquisaTask, the older server's obterPontos with her session token) opens RetornoPontos, whose
 * switch searches again.
 */
@RunWith(LegadoTestRunner::class)
@ConscryptMode(ConscryptMode.Mode.OFF)
class PesquisaPontosTest {
    companion object {
        @BeforeClass @JvmStatic fun standIn() { StandInServer.iniciar() }
    }

    private fun aviso(): String {
        val dialogo = ShadowDialog.getLatestDialog() as AlertDialog
        return dialogo.findViewById<TextView>(android.R.id.message)!!.text.toString().also { dialogo.dismiss() }
    }

    @Test
    fun pesquisarPontosAteORetorno() {
        val app = ApplicationProvider.getApplicationContext<android.app.Application>()
        // Maria, signed in on the older home, her CNH and birth date known.
        val tela = Robolectric.buildActivity(PesquisaPontosActivity::class.java,
            Intent(app, PesquisaPontosActivity::class.java).putExtra(app.getString(R.string.usuario_key), HomeLegada.mariaLogada())).setup().get()
        val pesquisar = tela.requireViewById<Button>(R.id.button_pesquisar)
        val cnh = tela.requireViewById<EditText>(R.id.edit_cnh)
        assertEquals("01234567890", cnh.text.toString())
        cnh.setText("")
        pesquisar.performClick()
        assertEquals("Por favor informe sua CNH ou selecione uma data.", aviso())
        cnh.setText("1234567")
        pesquisar.performClick()
        assertEquals("É necessário que a CNH contenha no mínimo 11 dígitos!", aviso())

        // A birth date that is not hers: the server's message, and nothing opens.
        cnh.setText("01234567890")
        tela.requireViewById<RadioButton>(R.id.radio_data_nasc).performClick()
        val data = ShadowDialog.getLatestDialog() as DatePickerDialog
        data.updateDate(1985, 4, 11)
        data.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        pesquisar.performClick()
        assertEquals("Data de nascimento não confere com a do condutor.", Crlv.mensagem())
        ShadowDialog.getLatestDialog().dismiss()
        assertNull(shadowOf(tela).nextStartedActivity)

        // By the CNH alone.
        tela.requireViewById<RadioButton>(R.id.radio_cnh).performClick()
        pesquisar.performClick()
        val paraRetorno = Antigas.esperar { shadowOf(tela).nextStartedActivity }
        assertEquals(RetornoPontos::class.java.name, paraRetorno.component!!.className)
        val pontos = Robolectric.buildActivity(RetornoPontos::class.java, paraRetorno).setup().get()
        assertEquals("Maria Aparecida da Silva", pontos.requireViewById<TextView>(R.id.nome).text.toString())
        assertEquals("7", pontos.requireViewById<TextView>(R.id.pontos).text.toString())
        val lista = pontos.requireViewById<ListView>(R.id.listPesquisaMulta)
        assertEquals(3, lista.adapter.count)

        // The switch to the original texts searches again (with the user handed on) and lists the answer anew.
        val antes = lista.adapter
        pontos.requireViewById<SwitchCompat>(R.id.tradutor).performClick()
        assertEquals("Texto original", pontos.requireViewById<TextView>(R.id.status).text.toString())
        Antigas.esperar { lista.adapter.takeIf { it !== antes } }
        assertEquals(3, lista.adapter.count)
    }
}
