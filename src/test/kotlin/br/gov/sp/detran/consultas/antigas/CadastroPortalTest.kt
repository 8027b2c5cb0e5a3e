package br.gov.sp.detran.consultas.antigas

import android.os.Looper
import android.view.View
import android.widget.CheckBox
import android.widget.TextView
import br.gov.sp.detran.consultas.R
import br.gov.sp.detran.consultas.activity.cadastroportal.CadastroCidadaoActivity
import br.gov.sp.detran.consultas.activity.cadastroportal.CadastroCidadaoTermosActivity
import br.gov.sp.detran.consultas.activity.cadastroportal.MontarQuestoesActivity
import br.gov.sp.detran.servicos.model.cadastroportal.CadastroPF
import br.gov.sp.detran.servicos.model.cadastroportal.Cep
import br.gov.sp.detran.standin.StandInServer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.ConscryptMode

/**
 * The older portal sign-up: the CPF searched (no portal account, DETRAN's records have questions),
 * two steps of identity questions answered from those records, the form filled, the terms accepted
 * and the sign-up sent (to a hidden address: the job ends there); and what the screens refuse.
 */
@RunWith(LegadoTestRunner::class)
@ConscryptMode(ConscryptMode.Mode.OFF)
class CadastroPortalTest {
    companion object {
        @BeforeClass @JvmStatic fun standIn() { StandInServer.iniciar() }
    }

    @Test
    fun cadastroComAsQuestoes() {
        val etapa1 = CadastroPortal.questoes()
        assertEquals("Etapa 1", etapa1.requireViewById<TextView>(R.id.txtEtapa).text.toString())
        etapa1.campos[0].textInputEditText.setText("1578")
        etapa1.campos[1].autocomplete.setText("MG")
        CadastroPortal.clicar(etapa1, R.id.btnConfirmar)

        val (etapa2, _) = CadastroPortal.proxima(etapa1, MontarQuestoesActivity::class.java)
        assertEquals("Etapa 2", etapa2.requireViewById<TextView>(R.id.txtEtapa).text.toString())
        etapa2.campos[0].radioButtons.first { (it.tag as Cep).cep == "01310100" }.performClick()
        etapa2.campos[1].textInputEditText.setText("def2g34")
        assertEquals("DEF2G34", etapa2.campos[1].textInputEditText.text.toString())
        CadastroPortal.clicar(etapa2, R.id.btnConfirmar)

        val (form, _) = CadastroPortal.proxima(etapa2, CadastroCidadaoActivity::class.java)
        assertEquals("234.567.891-73", form.campoCpfCnpj.text.toString())
        assertFalse(form.campoCpfCnpj.isEnabled)
        assertEquals(View.VISIBLE, form.layoutDadosCadastro.visibility)
        assertEquals(View.VISIBLE, form.layoutPessoaFisica.visibility)
        assertEquals("Ana Beatriz Souza", form.campoNome.text.toString())
        assertEquals("15/08/1985", form.campoDataNascimento.text.toString())
        form.campoCelular.setText("11976543210")
        form.campoEmail.setText("ana.souza@exemplo.com.br")
        form.campoConfirmarEmail.setText("ana.souza@exemplo.com.br")
        form.campoFraseSeguranca.setText("meu primeiro carro")
        CadastroPortal.clicar(form, R.id.button_continuar)

        val (termos, intent) = CadastroPortal.proxima(form, CadastroCidadaoTermosActivity::class.java)
        val cadastro = intent.getSerializableExtra("PARAM_CADASTRO") as CadastroPF
        assertEquals(CadastroPortal.ANA, cadastro.uid)
        assertEquals("Ana Beatriz Souza", cadastro.nome)
        assertEquals("123456789", cadastro.rg)
        assertEquals("11", cadastro.codigoAreaCelular)
        assertEquals("976543210", cadastro.telefoneCelular)
        assertEquals("S", cadastro.usuarioVerificado)

        // The terms are required; with a mobile phone the SMS option comes checked.
        assertTrue(termos.requireViewById<CheckBox>(R.id.smsCheckBox).isChecked)
        CadastroPortal.clicar(termos, R.id.termosSubmitButton)
        assertEquals("O termo de responsabilidade é obrigatório.", Crlv.mensagem())
        assertFalse(StandInServer.chamadas.contains(CadastroPortal.CADASTRAR))
        termos.requireViewById<CheckBox>(R.id.termoCheckBox).performClick()
        assertTrue(termos.pessoaFisica.termoResponsabilidade)
        CadastroPortal.clicar(termos, R.id.termosSubmitButton)
        CadastroPortal.chamou(CadastroPortal.CADASTRAR)
    }
}
