/*
 * Runs the account update from form to portal and back. CadastroPortal.atualizarDados opens the
 * form filled from the portal's record, and the test completes the date and security phrase. The
 * update hands a CadastroPF to the terms screen, where accepting the terms sends the update. A
 * second form opened afterwards shows the new values.
 */
package br.gov.sp.detran.consultas.antigas

import android.content.Intent
import android.widget.CheckBox
import br.gov.sp.detran.consultas.R
import br.gov.sp.detran.consultas.activity.cadastroportal.AtualizarDadosActivity
import br.gov.sp.detran.consultas.activity.cadastroportal.CadastroCidadaoTermosActivity
import br.gov.sp.detran.consultas.model.User
import br.gov.sp.detran.consultas.util.Constantes
import br.gov.sp.detran.servicos.model.cadastroportal.CadastroPF
import br.gov.sp.detran.standin.StandInServer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.ConscryptMode

/**
 * Updating the portal account: the form comes filled from the portal's record of the logged user
 * (name locked), the user completes it, accepts the terms and the portal's record is updated.
 */
@RunWith(LegadoTestRunner::class)
@ConscryptMode(ConscryptMode.Mode.OFF)
class AtualizarDadosTest {
    companion object {
        @BeforeClass @JvmStatic fun standIn() { StandInServer.iniciar() }
    }

    @Test
    fun atualizarDados() {
        val tela = CadastroPortal.atualizarDados()
        assertEquals("123.456.789-09", tela.campoCpfCnpj.text.toString())
        assertEquals("Maria Aparecida da Silva", tela.campoNome.text.toString())
        // The name comes from the record and cannot be edited.
        assertFalse(tela.campoNome.isEnabled)
        assertEquals("maria.silva@exemplo.com.br", tela.campoConfirmarEmail.text.toString())
        assertEquals("(11) 98765-4321", tela.campoCelular.text.toString())
        Antigas.escolherData(tela, tela.campoDataNascimento, 1980, 4, 20)
        assertEquals("20/05/1980", tela.campoDataNascimento.text.toString())
        tela.campoFraseSeguranca.setText("minha frase")
        CadastroPortal.clicar(tela, R.id.ad_activity_dados_btn_atualizar)

        // Destructured into the terms screen, built from the started intent, and that intent
        // itself.
        val (termos, intent) = CadastroPortal.proxima(tela, CadastroCidadaoTermosActivity::class.java)
        assertTrue(intent.getBooleanExtra("ATUALIZAR_DADOS", false))
        val dados = intent.getSerializableExtra("PARAM_CADASTRO") as CadastroPF
        // The uid carries the bare digits, unlike the masked CPF on the form.
        assertEquals("12345678909", dados.uid)
        // The date goes as the field shows it, dd/MM/yyyy.
        assertEquals("20/05/1980", dados.dataNascimento)
        assertEquals("N", dados.usuarioVerificado)
        assertEquals("12345678909", termos.user.cpfCnpj)
        assertEquals("Atualizar", termos.submitButton.text.toString())

        termos.requireViewById<CheckBox>(R.id.termoCheckBox).performClick()
        CadastroPortal.clicar(termos, R.id.termosSubmitButton)
        assertEquals("Dados atualizados com sucesso!", Crlv.mensagem())
        // Exactly one call reached the operation at urlOperacoesRota2.
        assertEquals(1, Portal.chamadasA(Constantes.urlOperacoesRota2))
        Portal.responder()
        // The terms screen closes after the success message.
        assertTrue(termos.isFinishing)

        // The portal's record now holds what was sent: the form comes filled with it.
        val outra = CadastroPortal.atualizarDados()
        assertEquals("20/05/1980", outra.campoDataNascimento.text.toString())
        assertEquals("minha frase", outra.campoFraseSeguranca.text.toString())
    }
}
