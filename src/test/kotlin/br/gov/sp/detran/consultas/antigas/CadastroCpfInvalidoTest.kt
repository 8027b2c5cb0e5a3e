/*
 * Types a CPF whose check digits are wrong into the sign-up, which is opened with an empty login
 * CPF, and taps search. It expects both a message and an error on the CPF field. It then scans the
 * calls that StandInServer recorded to show that none of them carried that CPF.
 */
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

/** The sign-up refuses a CPF whose check digits are wrong, before any search. */
@RunWith(LegadoTestRunner::class)
@ConscryptMode(ConscryptMode.Mode.OFF)
class CadastroCpfInvalidoTest {
    companion object {
        @BeforeClass @JvmStatic fun standIn() { StandInServer.iniciar() }
    }

    @Test
    fun cpfInvalidoRecusado() {
        Antigas.online()
        val tela = CadastroPortal.cadastro("")
        // Under the usual CPF rule the digits 123456789 give check digits 0 and 9, so this number
        // fails only on its last digit.
        tela.campoCpfCnpj.setText("12345678900")
        CadastroPortal.clicar(tela, R.id.button_pesquisar)
        assertEquals("Favor preencher os campos corretamente.", Crlv.mensagem())
        assertEquals("CPF ou CNPJ inválido.", tela.layoutCpfCnpj.error.toString())
        // This runs after the messages are checked, so a request sent before validation would
        // still show up in the recorded calls.
        assertFalse(StandInServer.chamadas.any { it.contains("12345678900") })
    }
}
