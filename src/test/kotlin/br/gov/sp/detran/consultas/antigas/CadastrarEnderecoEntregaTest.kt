package br.gov.sp.detran.consultas.antigas

import android.os.Looper
import android.view.View
import android.widget.Button
import android.widget.CheckBox
import android.widget.EditText
import android.widget.ListView
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import br.gov.sp.detran.consultas.R
import br.gov.sp.detran.consultas.activity.CadastroEnderecoTermosActivity
import br.gov.sp.detran.consultas.activity.SegundaViaCNH2Activity
import br.gov.sp.detran.consultas.activity.SegundaViaCnhCadastroEnderecoActivity
import br.gov.sp.detran.servicos.model.Pesquisa
import br.gov.sp.detran.standin.EnderecoSegundaVia
import br.gov.sp.detran.standin.StandInServer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.ConscryptMode
import org.robolectric.shadows.ShadowDialog

/**
 * A citizen with no address at all: the address step sends them to the address terms
 * (CadastroEnderecoTermosActivity) and closes; the terms are required; accepted, the form opens; the CEP
 * is looked up, the number typed and "Salvar" sends it as the delivery address and goes on to the
 * confirmation. Back on the address step later, it is among the receiving addresses.
 */
@RunWith(LegadoTestRunner::class)
@ConscryptMode(ConscryptMode.Mode.OFF)
class CadastrarEnderecoEntregaTest {
    companion object {
        @BeforeClass @JvmStatic fun standIn() { StandInServer.iniciar() }
    }

    @Test
    fun semEnderecoAceitarOTermoCadastrarESeguir() {
        Antigas.online()
        val user = SegundaVias.usuario("98765432100")
        val pesquisa = SolicitacoesSegundaVia.pesquisa("98765432100")
        val passo = EnderecoEntrega.abrir(user, pesquisa)
        val paraTermos = Antigas.esperar { shadowOf(passo).nextStartedActivity }
        assertEquals(CadastroEnderecoTermosActivity::class.java.name, paraTermos.component!!.className)
        assertTrue(passo.isFinishing)

        // The terms: not accepted, the screen refuses to go on
        val termos = Robolectric.buildActivity(CadastroEnderecoTermosActivity::class.java, paraTermos).setup().get()
        termos.requireViewById<Button>(R.id.termosSubmitButton).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("O termo de responsabilidade é obrigatório.",
            (ShadowDialog.getLatestDialog() as AlertDialog).findViewById<TextView>(android.R.id.message)!!.text.toString())
        assertNull(shadowOf(termos).nextStartedActivity)
        termos.requireViewById<CheckBox>(R.id.termoCheckBox).isChecked = true
        termos.requireViewById<Button>(R.id.termosSubmitButton).performClick()
        val paraFormulario = shadowOf(termos).nextStartedActivity
        assertEquals(SegundaViaCnhCadastroEnderecoActivity::class.java.name, paraFormulario.component!!.className)
        assertTrue(termos.isFinishing)

        // The form: CEP looked up, number typed, Salvar
        val formulario = Robolectric.buildActivity(SegundaViaCnhCadastroEnderecoActivity::class.java, paraFormulario).setup().get()
        CadastroEnderecoCepTest.buscar(formulario, "11060001")
        val rua = formulario.requireViewById<EditText>(R.id.edtt_solicitar_2_via_cnh_cadastro_endereco_rua)
        Antigas.esperar { rua.text.toString().takeIf { it.isNotEmpty() } }
        formulario.requireViewById<EditText>(R.id.edtt_solicitar_2_via_cnh_cadastro_endereco_numer).setText("250")
        formulario.requireViewById<EditText>(R.id.edtt_solicitar_2_via_cnh_cadastro_endereco_complemento).setText("casa 2")
        formulario.requireViewById<Button>(R.id.btn_solicitar_2_via_cnh_cadastro_Salvar).performClick()
        val confirmacao = Antigas.esperar { shadowOf(formulario).nextStartedActivity }
        assertEquals(SegundaViaCNH2Activity::class.java.name, confirmacao.component!!.className)
        assertEquals("João Carlos Pereira", (confirmacao.getSerializableExtra(formulario.getString(R.string.param_pesquisa_atual)) as Pesquisa).nome)
        assertTrue(formulario.isFinishing)
        val entrega = EnderecoSegundaVia.entrega["98765432100"]!!
        assertEquals(listOf("11060001", "AVENIDA ANA COSTA", "250", "CASA 2", "GONZAGA", "3548500", "SANTOS"),
            listOf(entrega.cep, entrega.logradouro, entrega.numero, entrega.complemento, entrega.bairro, entrega.codigoMunicipio, entrega.nomeMunicipio))

        // The address step again: the new address is a receiving address; none on record
        val denovo = EnderecoEntrega.abrir(user, pesquisa)
        val recebimento = denovo.requireViewById<ListView>(R.id.lvEnderecosRecebimento)
        Antigas.esperar { recebimento.adapter }
        assertEquals(listOf("AVENIDA ANA COSTA, 250 - CASA 2 | GONZAGA - SANTOS - CEP 11060-001"), EnderecoEntrega.linhas(recebimento))
        assertEquals(View.GONE, denovo.requireViewById<View>(R.id.lvEnderecosCadastrados).visibility)
    }
}
