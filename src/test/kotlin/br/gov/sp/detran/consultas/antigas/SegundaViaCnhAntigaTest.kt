package br.gov.sp.detran.consultas.antigas

import android.app.ProgressDialog
import android.content.Intent
import android.widget.Button
import android.widget.CheckBox
import android.widget.EditText
import android.widget.ListView
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import br.gov.sp.detran.consultas.R
import br.gov.sp.detran.consultas.activity.SegundaViaCNH_1
import br.gov.sp.detran.consultas.activity.SegundaViaCNH_2
import br.gov.sp.detran.consultas.activity.SegundaViaCNH_3
import br.gov.sp.detran.consultas.activity.SegundaViaCNH_4
import br.gov.sp.detran.consultas.model.Pesquisa
import br.gov.sp.detran.standin.StandInServer
import br.gov.sp.detran.standin.WsMultas
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.ConscryptMode
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog

/**
 * The oldest 2nd copy of the CNH: SegundaViaCNH_1 (as MenuActivity starts it) through _4, on the older server,
 * for a driver whose CNH number is above 2^31 and whose name and the server's messages have accents.
 */
@RunWith(LegadoTestRunner::class)
@ConscryptMode(ConscryptMode.Mode.OFF)
class SegundaViaCnhAntigaTest {
    companion object {
        @BeforeClass @JvmStatic fun standIn() { StandInServer.iniciar() }
    }

    private fun mensagem() = shadowOf(ShadowAlertDialog.getLatestAlertDialog()).message.toString()

    @Test
    fun pedirSegundaViaDaCnh() {
        Antigas.online()
        val joao = Antigas.usuario("98765432100")
        val app = ApplicationProvider.getApplicationContext<android.app.Application>()
        val passo1 = Robolectric.buildActivity(SegundaViaCNH_1::class.java,
            Intent(app, SegundaViaCNH_1::class.java).putExtra("usuarioLogado", joao)).setup().get()
        assertEquals("CPF: 987.654.321-00", passo1.requireViewById<TextView>(R.id.txtCPF).text.toString())

        // Nothing typed: the screen asks for every field and calls nothing.
        passo1.requireViewById<Button>(R.id.btnAvancar).performClick()
        assertEquals("Todos os campos são obrigatórios!", mensagem())
        ShadowAlertDialog.getLatestAlertDialog().dismiss()

        passo1.requireViewById<EditText>(R.id.edtCategoriaHabilitacao).performClick()
        shadowOf(ShadowAlertDialog.getLatestAlertDialog().requireViewById<ListView>(R.id.listCategorias)).performItemClick(1)
        assertEquals("B - AUTOMÓVEL", passo1.requireViewById<EditText>(R.id.edtCategoriaHabilitacao).text.toString())
        passo1.requireViewById<EditText>(R.id.edtCepImovel).setText("01310100")
        passo1.requireViewById<EditText>(R.id.edtNumeroImovel).setText("1578")

        // A birth date that is not the driver's: the server's message, accents and all, and the step stays.
        Antigas.escolherData(passo1, passo1.requireViewById(R.id.edtDataNascimento), 1985, 4, 10)
        passo1.requireViewById<Button>(R.id.btnAvancar).performClick()
        val aviso = Antigas.esperar { ShadowAlertDialog.getLatestAlertDialog()?.takeIf { it.isShowing && it !is ProgressDialog } }
        assertEquals("Data de nascimento não confere com a do condutor.", shadowOf(aviso).message.toString())
        aviso.dismiss()

        Antigas.escolherData(passo1, passo1.requireViewById(R.id.edtDataNascimento), 1990, 10, 22)
        assertEquals("22/11/1990", passo1.requireViewById<EditText>(R.id.edtDataNascimento).text.toString())
        passo1.requireViewById<Button>(R.id.btnAvancar).performClick()

        // The older server checks the data against the CNH and answers the fee and the CEP's address.
        val paraPasso2 = Antigas.esperar { shadowOf(passo1).nextStartedActivity }
        assertEquals(SegundaViaCNH_2::class.java.name, paraPasso2.component!!.className)
        val passo2 = Robolectric.buildActivity(SegundaViaCNH_2::class.java, paraPasso2).setup().get()
        assertEquals("João Carlos Pereira", passo2.requireViewById<TextView>(R.id.txtNomeCondutor).text.toString())
        assertEquals("22/11/2028", passo2.requireViewById<TextView>(R.id.txtDataValidade).text.toString())
        assertEquals("60,82", passo2.requireViewById<TextView>(R.id.txtValor).text.toString())
        passo2.requireViewById<Button>(R.id.btnAvancar).performClick()

        val passo3 = Robolectric.buildActivity(SegundaViaCNH_3::class.java, shadowOf(passo2).nextStartedActivity).setup().get()
        passo3.requireViewById<Button>(R.id.btnConfirmarSolicitacao).performClick()
        assertEquals("É obrigatório aceitar os termos para prosseguir!", mensagem())
        passo3.requireViewById<CheckBox>(R.id.cbAceitarTermos).isChecked = true
        passo3.requireViewById<Button>(R.id.btnConfirmarSolicitacao).performClick()

        val paraPasso4 = Antigas.esperar { shadowOf(passo3).nextStartedActivity }
        val passo4 = Robolectric.buildActivity(SegundaViaCNH_4::class.java, paraPasso4).setup().get()
        assertEquals(passo4.getString(R.string.notificacao_sucesso_solicitacao),
            passo4.requireViewById<TextView>(R.id.txtMensagem).text.toString())
        // The server took the whole CNH number (step 3 sends it back) and the answer's number reaches step 4 whole.
        assertEquals(9876543210L, (paraPasso4.getSerializableExtra("pesquisa") as Pesquisa).registro)
        // The request is kept on the server at the CEP's address.
        assertEquals("AV PAULISTA", WsMultas.pedidos["98765432100"]!!.endereco["logradouro"])
        assertTrue(passo3.isFinishing)
    }
}
