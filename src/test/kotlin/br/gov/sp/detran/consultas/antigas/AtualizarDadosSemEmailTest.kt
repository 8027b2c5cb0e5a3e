/*
 * Fills the account update form but leaves the e-mail empty, then taps update. It checks the
 * general message, the error set on the e-mail layout, and that no next screen was started.
 */
package br.gov.sp.detran.consultas.antigas

import android.content.Intent
import android.widget.CheckBox
import br.gov.sp.detran.consultas.R
import br.gov.sp.detran.consultas.activity.cadastroportal.AtualizarDadosActivity
import br.gov.sp.detran.consultas.activity.cadastroportal.CadastroCidadaoTermosActivity
import br.gov.sp.detran.consultas.model.User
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

/** Updating the portal account refuses an empty e-mail and stays on the form. */
@RunWith(LegadoTestRunner::class)
@ConscryptMode(ConscryptMode.Mode.OFF)
class AtualizarDadosSemEmailTest {
    companion object {
        @BeforeClass @JvmStatic fun standIn() { StandInServer.iniciar() }
    }

    @Test
    fun semEmailRecusado() {
        val tela = CadastroPortal.atualizarDados()
        // Month counts from zero: 1980, 4, 20 is 20 May 1980.
        Antigas.escolherData(tela, tela.campoDataNascimento, 1980, 4, 20)
        tela.campoFraseSeguranca.setText("minha frase")
        // Clears the e-mail the form may have come filled with.
        tela.campoEmail.setText("")
        CadastroPortal.clicar(tela, R.id.ad_activity_dados_btn_atualizar)
        assertEquals("Favor preencher os campos corretamente.", Crlv.mensagem())
        assertEquals("Campo de preenchimento obrigatorio.", tela.layoutEmail.error.toString())
        // Null means the update did not move on to the terms screen.
        assertNull(shadowOf(tela).nextStartedActivity)
    }
}
