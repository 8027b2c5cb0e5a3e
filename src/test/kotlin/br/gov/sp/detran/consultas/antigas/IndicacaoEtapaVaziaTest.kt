package br.gov.sp.detran.consultas.antigas

import android.content.Intent
import br.gov.sp.detran.consultas.R
import br.gov.sp.detran.consultas.model.User
import br.gov.sp.detran.indicacao.activity.IndicacaoActivity
import br.gov.sp.detran.indicacao.activity.RowClickListener
import br.gov.sp.detran.indicacao.model.Multa
import br.gov.sp.detran.standin.StandInServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.annotation.ConscryptMode

/**
 * Driver indication, the form's mistakes: "Confirmar" on a form with only the photo taken is refused
 * with a message, and nothing is sent; a driver's CPF mistyped (its check digits do not agree) is
 * refused by the name lookup, whose message the form shows, and the driver's steps stay locked; the
 * form of a requester without a CNH, the screen turned, is built again.
 */
@RunWith(LegadoTestRunner::class)
@ConscryptMode(ConscryptMode.Mode.OFF)
class IndicacaoEtapaVaziaTest {
    companion object {
        @BeforeClass @JvmStatic fun standIn() { StandInServer.iniciar() }
    }

    /** Each test starts the app anew (its Application starts Koin). */
    @After fun fim() { org.koin.core.context.stopKoin() }

    @Test
    fun etapaVaziaRecusada() {
        val form = Indicacao.abrir(outroEstado = false)
        Indicacao.fotografar(form, form.rowFotoSolicitante)
        Antigas.esperar { form.fotoSolicitante.conteudoArquivo }

        form.botaoConfirmar.performClick()
        assertEquals(RowClickListener.MSG_CAMPOS_OBRIGATORIOS, Indicacao.mensagem())
        assertNull(form.indicacao.cpfIndicado)
    }

    @Test
    fun cpfDoCondutorInvalido() {
        val form = Indicacao.abrir(outroEstado = false)
        Indicacao.preencherSolicitante(form)

        assertEquals("CPF inválido.", Indicacao.informarCondutor(form, "09876543210", "98765432101"))
        assertFalse(form.rowFotoIndicado.isEnabled)
        assertNull(form.indicacao.nomeIndicado)
    }

    @Test
    fun semCnhGirarATela() {
        val intent = Intent(Indicacao.app, IndicacaoActivity::class.java)
            .putExtra("MULTA", Multa().apply { ait = "1B8765432"; placa = "ABC1D23" })
            .putExtra(Indicacao.app.getString(R.string.param_usuario), User().apply { cpfCnpj = "12345678909"; nome = "Maria Aparecida da Silva" })
        val form = Robolectric.buildActivity(IndicacaoActivity::class.java, intent).setup().recreate().get()
        assertNull(form.indicacao.registroSolicitante)
    }
}
