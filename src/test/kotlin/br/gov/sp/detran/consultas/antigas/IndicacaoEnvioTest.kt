package br.gov.sp.detran.consultas.antigas

import br.gov.sp.detran.indicacao.activity.RowClickListener
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith

/**
 * Driver indication, submitting: every step filled through its own screen (photos, the
 * documents of a driver from another state on the back camera without mask, signatures, the
 * driver's CNH registration and CPF) is taken by "Confirmar", which then looks up the driver's
 * name; that lookup's address is lost (see the README), so the job ends there.
 */
@RunWith(LegadoTestRunner::class)
class IndicacaoEnvioTest {

    @Test
    fun preencherComDocumentosEConfirmar() {
        val form = Indicacao.abrir(outroEstado = true)
        Indicacao.fotografar(form, form.rowFotoSolicitante)
        Antigas.esperar { form.fotoSolicitante.conteudoArquivo }
        Indicacao.assinar(form, form.rowAssinaturaSolicitante)
        Antigas.esperar { form.assinaturaSolicitante.conteudoArquivo }

        val frente = Indicacao.fotografar(form, form.rowDocumentoFrente)
        assertFalse(frente.getBooleanExtra("HAS_MASK", true))
        assertEquals(1, frente.getIntExtra("CAMERA_FACING", -1))
        Antigas.esperar { form.documentoFrente.conteudoArquivo }
        Indicacao.fotografar(form, form.rowDocumentoVerso)
        Antigas.esperar { form.documentoVerso.conteudoArquivo }

        assertTrue(form.campoPrimario.isEnabled)
        assertFalse(form.campoSecundario.isEnabled)
        form.campoPrimario.setText("12345678901")
        assertTrue(form.campoSecundario.isEnabled)
        form.campoSecundario.setText("98765432100")
        assertTrue(form.rowFotoIndicado.isEnabled)
        Indicacao.fotografar(form, form.rowFotoIndicado)
        Antigas.esperar { form.fotoIndicado.conteudoArquivo }
        Indicacao.assinar(form, form.rowAssinaturaIndicado)
        Antigas.esperar { form.assinaturaIndicado.conteudoArquivo }

        form.botaoConfirmar.performClick()
        assertNotEquals(RowClickListener.MSG_CAMPOS_OBRIGATORIOS, Indicacao.mensagem())
        assertEquals(6, form.indicacao.listArquivoIndicacao.count { it.conteudoArquivo != null })
        assertEquals(12345678901L, form.indicacao.registroIndicado)
        assertEquals("98765432100", form.indicacao.cpfIndicado)
    }
}
