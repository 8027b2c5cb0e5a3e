package br.gov.sp.detran.consultas.antigas

import br.gov.sp.detran.standin.IndicacaoCondutor
import br.gov.sp.detran.standin.StandInServer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.ConscryptMode

/**
 * Driver indication for a requester whose CNH is of another state: every step of the requester
 * filled through its own screen (photo, signature, the two documents on the back camera without
 * mask), then the driver's CNH registration frees the CPF field, the CPF typed looks the driver's
 * name up (the stand-in's records) and its term's "Aceitar" frees the driver's photo and signature;
 * "Confirmar" sends the indication with its six files, and the form shows the answer.
 */
@RunWith(LegadoTestRunner::class)
@ConscryptMode(ConscryptMode.Mode.OFF)
class IndicacaoEnvioTest {
    companion object {
        @BeforeClass @JvmStatic fun standIn() { StandInServer.iniciar() }
    }

    @Test
    fun enviarComOsDocumentos() {
        val form = Indicacao.abrir(outroEstado = true)
        val frente = Indicacao.preencherSolicitante(form)!!
        assertFalse(frente.getBooleanExtra("HAS_MASK", true))
        assertEquals(1, frente.getIntExtra("CAMERA_FACING", -1))

        assertFalse(form.campoSecundario.isEnabled)
        val termo = Indicacao.informarCondutor(form, "09876543210", "98765432100")
        assertTrue(termo.startsWith("Eu, João Carlos Pereira, CNH nº 09876543210, CPF 98765432100"))
        assertFalse(form.rowFotoIndicado.isEnabled)

        assertEquals("Indicação de condutor enviada para o auto 1B8765432. Acompanhe a análise na lista de multas.",
            Indicacao.aceitarEConfirmar(form))
        assertEquals("João Carlos Pereira", form.indicacao.nomeIndicado)
        assertEquals(6, IndicacaoCondutor.indicacoes["1B8765432"]!!.arquivos)
    }
}
