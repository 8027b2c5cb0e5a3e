/*
 * Walks the portal sign-up for a person and for a company through real activity hand-offs.
 * CadastroPortal.proxima rebuilds each next screen from the intent the previous one started, so a
 * test can read both the screen and its extras. The person's path goes through the search, two
 * question steps, the form, the terms, the resend screen and the login; it checks the CadastroPF
 * sent to the terms and the AutenticarRetorno the login yields. The company's path skips the
 * questions and checks the CadastroPJ instead. StandInServer starts once per class.
 */
package br.gov.sp.detran.consultas.antigas

import android.os.Looper
import android.view.View
import android.widget.CheckBox
import android.widget.ListView
import android.widget.TextView
import br.gov.sp.detran.consultas.R
import br.gov.sp.detran.consultas.activity.cadastroportal.CadastroCidadaoActivity
import br.gov.sp.detran.consultas.util.Constantes
import br.gov.sp.detran.consultas.activity.cadastroportal.CadastroCidadaoTermosActivity
import br.gov.sp.detran.consultas.activity.cadastroportal.ConcluirCadastroActivity
import br.gov.sp.detran.consultas.activity.cadastroportal.LoginPortalActivity
import br.gov.sp.detran.consultas.activity.cadastroportal.MontarQuestoesActivity
import br.gov.sp.detran.consultas.activity.cadastroportal.ReenviarSenhaActivity
import br.gov.sp.detran.servicos.model.cadastroportal.AutenticarRetorno
import br.gov.sp.detran.servicos.model.cadastroportal.CadastroPF
import br.gov.sp.detran.servicos.model.cadastroportal.CadastroPJ
import br.gov.sp.detran.servicos.model.cadastroportal.Cep
import br.gov.sp.detran.servicos.model.cadastroportal.Estado
import br.gov.sp.detran.standin.PortalOperacoes
import br.gov.sp.detran.standin.StandInServer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.ConscryptMode

/**
 * The older portal sign-up: the CPF searched (no portal account, DETRAN's records have questions),
 * two steps of identity questions answered from those records, the form filled, the terms accepted
 * and the account made, whose password (sent to its e-mail) signs in; and a company's sign-up.
 */
@RunWith(LegadoTestRunner::class)
@ConscryptMode(ConscryptMode.Mode.OFF)
class CadastroPortalTest {
    companion object {
        @BeforeClass @JvmStatic fun standIn() { StandInServer.iniciar() }
    }

    /** Each test starts the app anew (its Application starts Koin). */
    @After fun fim() { org.koin.core.context.stopKoin() }

    @Test
    fun cadastroComAsQuestoes() {
        // Snapshot of the calls to the first operations route, taken before the flow starts; it is
        // compared again after the terms are refused, to show that the refusal sent nothing there.
        val cadastros = Portal.chamadasA(Constantes.urlOperacoesRota1)
        val etapa1 = CadastroPortal.questoes()
        assertEquals("Etapa 1", etapa1.requireViewById<TextView>(R.id.txtEtapa).text.toString())
        // Step one's answers are typed straight into the generated fields by index: campos[0]
        // takes a text answer and campos[1] takes an autocomplete value.
        etapa1.campos[0].textInputEditText.setText("1578")
        etapa1.campos[1].autocomplete.setText("MG")
        CadastroPortal.clicar(etapa1, R.id.btnConfirmar)

        val (etapa2, _) = CadastroPortal.proxima(etapa1, MontarQuestoesActivity::class.java)
        assertEquals("Etapa 2", etapa2.requireViewById<TextView>(R.id.txtEtapa).text.toString())
        // Picks the option by its Cep tag rather than by position, so the order of the options
        // does not matter.
        etapa2.campos[0].radioButtons.first { (it.tag as Cep).cep == "01310100" }.performClick()
        etapa2.campos[1].textInputEditText.setText("def2g34")
        // The field upper-cases what is typed, so def2g34 reads back as DEF2G34.
        assertEquals("DEF2G34", etapa2.campos[1].textInputEditText.text.toString())
        CadastroPortal.clicar(etapa2, R.id.btnConfirmar)

        val (form, _) = CadastroPortal.proxima(etapa2, CadastroCidadaoActivity::class.java)
        // The form opens with the CPF masked and locked, and with the name and birth date already
        // filled from the records.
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
        // The CadastroPF sent to the terms splits the mobile number into area code and number, so
        // 11976543210 becomes 11 and 976543210.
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
        // This matches the snapshot taken at the start, so the refused submit made no call to that
        // route.
        assertEquals(cadastros, Portal.chamadasA(Constantes.urlOperacoesRota1))
        termos.requireViewById<CheckBox>(R.id.termoCheckBox).performClick()
        // The click is made with performClick rather than by setting isChecked, so the checkbox's
        // listener runs as a tap would.
        assertTrue(termos.pessoaFisica.termoResponsabilidade)
        CadastroPortal.clicar(termos, R.id.termosSubmitButton)

        // The account is made and its password sent to the e-mail typed; with it the new account
        // signs in, to be completed.
        val (reenviar, paraReenviar) = CadastroPortal.proxima(termos, ReenviarSenhaActivity::class.java)
        // The resend screen gets the new account's uid under PARAM_UID, and the last logged e-mail
        // went to the address typed in the form.
        assertEquals(CadastroPortal.ANA, paraReenviar.getStringExtra("PARAM_UID"))
        assertEquals("ana.souza@exemplo.com.br", PortalOperacoes.emails.last().para)
        CadastroPortal.clicar(reenviar, R.id.entrarButton)
        val (login, _) = CadastroPortal.proxima(reenviar, LoginPortalActivity::class.java)
        // The password is read back from what PortalOperacoes recorded as sent, so the login uses
        // what the e-mail carried.
        Portal.entrar(CadastroPortal.ANA, PortalOperacoes.senhaEnviada(CadastroPortal.ANA)!!, login)
        // The login hands the AutenticarRetorno under PARAM_AUTENTICACAO_RETORNO to
        // ConcluirCadastroActivity, with ativo false for a fresh account.
        val conta = Portal.proxima(login, ConcluirCadastroActivity::class.java)
            .getSerializableExtra("PARAM_AUTENTICACAO_RETORNO") as AutenticarRetorno
        assertEquals(false, conta.ativo)
        assertEquals("Ana Beatriz Souza", conta.nome)
    }

    /**
     * A company's sign-up, from the CNPJ typed on the portal login: no questions, the company form with
     * the states the portal lists; the state chosen from them goes with the sign-up.
     */
    @Test
    fun cadastroDeEmpresa() {
        Antigas.online()
        CadastroPortal.permissaoTelefone()
        // A 14-digit CNPJ in the login field sends the search to the company layout, with no
        // question steps.
        val form = CadastroPortal.cadastro("11222333000181")
        CadastroPortal.clicar(form, R.id.button_pesquisar)
        // The wait ends once the state field has an adapter; its items are Estado objects whose
        // names are read through nomeUF.
        val estados = Antigas.esperar { form.campoEstado.adapter }
        assertEquals(View.VISIBLE, form.layoutPessoaJuridica.visibility)
        assertEquals(View.GONE, form.layoutPessoaFisica.visibility)
        // The names are read in adapter order, so the expected list also checks that order.
        val nomes = (0 until estados.count).map { (estados.getItem(it) as Estado).nomeUF }
        assertEquals(listOf("São Paulo", "Minas Gerais", "Rio de Janeiro", "Paraná"), nomes)

        form.campoNome.setText("Transportes Exemplo")
        form.campoRazaoSocial.setText("TRANSPORTES EXEMPLO LTDA")
        form.campoEndereco.setText("Rua Vergueiro")
        form.campoNumero.setText("100")
        form.campoBairro.setText("Liberdade")
        form.campoCep.setText("01504000")
        form.campoCidade.setText("São Paulo")
        form.campoEmail.setText("contato@exemplo.com.br")
        form.campoConfirmarEmail.setText("contato@exemplo.com.br")
        form.campoFraseSeguranca.setText("frota")
        // The state picked from the list the field offers.
        form.campoEstado.setText("São Paulo")
        // Besides setting the text, the field's item-click listener is called for position 0 over
        // a ListView that holds the same adapter; that picks São Paulo, which the CadastroPJ
        // carries as SP.
        form.campoEstado.onItemClickListener.onItemClick(ListView(form).apply { adapter = estados }, null, 0, 0)
        CadastroPortal.clicar(form, R.id.button_continuar)

        val (termos, intent) = CadastroPortal.proxima(form, CadastroCidadaoTermosActivity::class.java)
        val cadastro = intent.getSerializableExtra("PARAM_CADASTRO") as CadastroPJ
        assertEquals("11222333000181", cadastro.uid)
        assertEquals("SP", cadastro.estado)
        termos.requireViewById<CheckBox>(R.id.termoCheckBox).performClick()
        CadastroPortal.clicar(termos, R.id.termosSubmitButton)
        // Only the intent is needed here; the resend screen built from it is discarded.
        val (_, paraReenviar) = CadastroPortal.proxima(termos, ReenviarSenhaActivity::class.java)
        assertEquals("11222333000181", paraReenviar.getStringExtra("PARAM_UID"))
        assertEquals("contato@exemplo.com.br", PortalOperacoes.emails.last().para)
    }
}
