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

/** The identity questions refuse an empty answer; a wrong one is logged on the portal, its message shows and the step stays. */
@RunWith(LegadoTestRunner::class)
@ConscryptMode(ConscryptMode.Mode.OFF)
class QuestoesRespostaErradaTest {
    companion object {
        @BeforeClass @JvmStatic fun standIn() { StandInServer.iniciar() }
    }

    @Test
    fun respostaErradaNaoPassaDeEtapa() {
        val etapa1 = CadastroPortal.questoes()
        CadastroPortal.clicar(etapa1, R.id.btnConfirmar)
        assertEquals("Favor preencher os campos corretamente.", Crlv.mensagem())
        Portal.responder()

        etapa1.campos[0].textInputEditText.setText("1579")
        etapa1.campos[1].autocomplete.setText("MG")
        CadastroPortal.clicar(etapa1, R.id.btnConfirmar)
        // The wrong answer is logged on the portal, the question's message shows and the step stays.
        assertEquals("O número do endereço não confere.", Crlv.mensagem())
        CadastroPortal.chamou(CadastroPortal.TENTATIVAS)
        assertNull(shadowOf(etapa1).nextStartedActivity)
    }
}
