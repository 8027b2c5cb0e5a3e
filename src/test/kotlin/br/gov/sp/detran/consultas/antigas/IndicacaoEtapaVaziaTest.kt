package br.gov.sp.detran.consultas.antigas

import br.gov.sp.detran.indicacao.activity.RowClickListener
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith

/**
 * Driver indication, a required step left empty: "Confirmar" on a form with only the photo taken
 * is refused with a message, and no lookup of the driver starts.
 */
@RunWith(LegadoTestRunner::class)
class IndicacaoEtapaVaziaTest {

    @Test
    fun etapaVaziaRecusada() {
        val form = Indicacao.abrir(outroEstado = false)
        Indicacao.fotografar(form, form.rowFotoSolicitante)
        Antigas.esperar { form.fotoSolicitante.conteudoArquivo }

        form.botaoConfirmar.performClick()
        assertEquals(RowClickListener.MSG_CAMPOS_OBRIGATORIOS, Indicacao.mensagem())
        assertNull(form.indicacao.cpfIndicado)
    }
}
