package br.gov.sp.detran.consultas.antigas

import br.gov.sp.detran.indicacao.activity.RowClickListener
import br.gov.sp.detran.standin.StandInServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.ConscryptMode

/**
 * Driver indication, the form's mistakes: "Confirmar" on a form with only the photo taken is refused
 * with a message, and nothing is sent; a driver's CPF mistyped (its check digits do not agree) is
 * refused by the name lookup, whose message the form shows, and the driver's steps stay locked.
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
}
