/*
 * Builds RetornoCertidaoCnh objects in memory and puts them under the generic extra key of an
 * Intent for CertidaoCnhActivity. It then reads the TextViews the activity fills in. No server is
 * involved, because the certificate goes straight into the activity. The @After hook stops Koin
 * after each test, so the next test's Application can start it again.
 */
package br.gov.sp.detran.consultas.antigas

import android.content.Intent
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import br.gov.sp.detran.consultas.R
import br.gov.sp.detran.consultas.activity.validarprontuariocnh.CertidaoCnhActivity
import br.gov.sp.detran.servicos.model.validarprontuariocnh.ObservacaoCertidaoProntuarioCnh
import br.gov.sp.detran.servicos.model.validarprontuariocnh.RetornoCertidaoCnh
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/**
 * A validated CNH certificate, handed on under PARAM_RETORNO_VALIDAR_CERTIDAO_GENERICA as the
 * validation hands it: the driver's data, the observations by type, the issue note, and (requested
 * after the cutoff date) the certificates portal with its code.
 */
@RunWith(RobolectricTestRunner::class)
class CertidaoCnhTest {

    /** Each test starts the app anew (its Application starts Koin). */
    @After fun fim() { org.koin.core.context.stopKoin() }

    /**
     * Fills every field and one observation of each type, so every asserted view has input to
     * show.
     */
    @Test
    fun verACertidaoDaCnh() {
        val certidao = RetornoCertidaoCnh().apply {
            // dataSolicitacao holds a date and a time. The dataSolicitacao view keeps only the
            // date part. The issue note uses both, turning 14:25:00 into "às 14:25".
            id = "77"; numeroDigCertidao = "000123456-7"; dataSolicitacao = "10/03/2026 14:25:00"; nome = "Maria Aparecida da Silva"
            cpfCnpj = "123.456.789-09"; numeroRegistro = "01234567890"; dataEmissao = "15/01/2020"; categoria = "AB"; hash = "F00DCAFE"
            // Type 1 goes to observacoesCnh and type 2 goes to observacaoTipo2, so one observation
            // of each type fills both fields.
            observacoes = listOf(
                ObservacaoCertidaoProntuarioCnh().apply { tipo = "1"; descricao = "Exerce atividade remunerada" },
                ObservacaoCertidaoProntuarioCnh().apply { tipo = "2"; descricao = "Sem impedimentos" })
        }
        val app = ApplicationProvider.getApplicationContext<android.app.Application>()
        // setup() takes the activity through create, start, resume and visible. This means
        // onCreate has read the extra before any view is checked.
        val tela = Robolectric.buildActivity(CertidaoCnhActivity::class.java,
            Intent(app, CertidaoCnhActivity::class.java).putExtra("PARAM_RETORNO_VALIDAR_CERTIDAO_GENERICA", certidao)).setup().get()

        assertEquals("000123456-7", tela.requireViewById<TextView>(R.id.numero).text.toString())
        assertEquals("10/03/2026", tela.requireViewById<TextView>(R.id.dataSolicitacao).text.toString())
        assertEquals("Maria Aparecida da Silva", tela.requireViewById<TextView>(R.id.nome).text.toString())
        assertEquals("Exerce atividade remunerada", tela.requireViewById<TextView>(R.id.observacoesCnh).text.toString())
        assertEquals("Sem impedimentos", tela.requireViewById<TextView>(R.id.observacaoTipo2).text.toString())
        // The note is built from the split request date and time; the seconds are dropped.
        assertEquals("*Certidão emitida em 10/03/2026, às 14:25, representando a situação do condutor até esta data.",
            tela.requireViewById<TextView>(R.id.notaEmissao).text.toString())
        val hash = tela.requireViewById<TextView>(R.id.hashText).text.toString()
        // Only the opening and the trailing hash are pinned, and the text between them is not
        // checked. Passing hash as the message makes a failure print the actual text.
        assertTrue(hash, hash.startsWith("*Disponível para consulta") && hash.endsWith("F00DCAFE"))
    }

    /** Two observations of type 1 are two paragraphs. */
    @Test
    fun observacoesDeTipo1Separadas() {
        // Only observacoes is set and every other field keeps its default, yet setup() still has
        // to succeed.
        val certidao = RetornoCertidaoCnh().apply {
            observacoes = listOf(
                ObservacaoCertidaoProntuarioCnh().apply { tipo = "1"; descricao = "Exerce atividade remunerada" },
                ObservacaoCertidaoProntuarioCnh().apply { tipo = "1"; descricao = "Obrigatório o uso de lentes corretivas" })
        }
        val app = ApplicationProvider.getApplicationContext<android.app.Application>()
        val tela = Robolectric.buildActivity(CertidaoCnhActivity::class.java,
            Intent(app, CertidaoCnhActivity::class.java).putExtra("PARAM_RETORNO_VALIDAR_CERTIDAO_GENERICA", certidao)).setup().get()

        // Observations of the same type are joined into one text with a blank line, "\n\n",
        // between them.
        assertEquals("Exerce atividade remunerada\n\nObrigatório o uso de lentes corretivas",
            tela.requireViewById<TextView>(R.id.observacoesCnh).text.toString())
    }
}
