package br.gov.sp.detran.consultas.antigas

import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith

/**
 * Driver indication, towards submitting: every step of the requester filled through its own screen
 * (photo, signature, the documents of a driver from another state on the back camera without
 * mask), then the driver's CNH registration frees the CPF field, and the CPF typed starts the
 * lookup of the driver's name, whose term ("Aceitar") would free the driver's photo and
 * signature and so "Confirmar"'s submission. That lookup's address is lost (see the README): the
 * job ends there, the driver's steps stay locked and no term shows.
 */
@RunWith(LegadoTestRunner::class)
class IndicacaoEnvioTest {

    @Test
    fun preencherAteOCondutor() {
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
        Indicacao.mensagem() // runs the main thread: the lookup's (empty) answer comes back

        assertFalse(form.rowFotoIndicado.isEnabled)
        assertNull(form.indicacao.nomeIndicado)
        assertEquals(4, form.indicacao.listArquivoIndicacao.count { it.conteudoArquivo != null })
    }
}
