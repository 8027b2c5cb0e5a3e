/*
 * Opens CertidaoCursoActivity with a RetornoCertidaoCurso through CertidoesGenericas.abrir. It
 * checks the number, the first row of the course list and the two footer texts. Rows are read by
 * asking the ListView's adapter for the row view directly, not by reading laid-out children.
 */
package br.gov.sp.detran.consultas.antigas

import android.content.Intent
import android.widget.ListView
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import br.gov.sp.detran.consultas.R
import br.gov.sp.detran.consultas.activity.validarprontuariocnh.CertidaoCursoActivity
import br.gov.sp.detran.consultas.activity.validarprontuariocnh.CertidaoPontosCnhActivity
import br.gov.sp.detran.consultas.activity.validarprontuariocnh.CertidaoVeiculoPositivaActivity
import br.gov.sp.detran.servicos.model.validarprontuariocnh.Ait
import br.gov.sp.detran.servicos.model.validarprontuariocnh.Curso
import br.gov.sp.detran.servicos.model.validarprontuariocnh.ListaVeiculo
import br.gov.sp.detran.servicos.model.validarprontuariocnh.RetornoCertidaoCnhPontos
import br.gov.sp.detran.servicos.model.validarprontuariocnh.RetornoCertidaoCurso
import br.gov.sp.detran.servicos.model.validarprontuariocnh.RetornoCertidaoVeiculo
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import java.io.Serializable
import java.time.LocalDate
import java.time.format.DateTimeFormatter

/** The courses certificate (CertidaoCursoActivity) as the validation hands it: its data, its courses (MultaListAdapter 6), the department line and the verification text by data_certidao_cnh. */
@RunWith(RobolectricTestRunner::class)
class CertidaoCursoTest {

    @Test
    fun verACertidaoDeCursos() {
        // numeroCertidao and registroCurso are both set, which shows which of the two the numero
        // field displays.
        val certidao = RetornoCertidaoCurso().apply {
            registroCurso = "CUR-998877"; numeroCertidao = "000555111-2"; dataSolicitacao = "10/03/2026 14:25:00"
            nome = "Maria Aparecida da Silva"; cpfCnpj = "123.456.789-09"; numeroRegistro = "01234567890"; hash = "C0FFEE"
            // A single course, so row 0 is the only row to read.
            listCurso = listOf(Curso().apply { nomeCurso = "TRANSPORTE ESCOLAR"; dataCurso = "05/02/2024"; dataValidadeCurso = "05/02/2029" })
        }
        val tela = CertidoesGenericas.abrir(CertidaoCursoActivity::class.java, certidao)
        // R.id.numero shows registroCurso, not numeroCertidao; the certificate number set above
        // does not appear in this field.
        assertEquals("CUR-998877", CertidoesGenericas.texto(tela, R.id.numero))
        // The courses are listed in the ListView lista_cursos, one row per entry of listCurso.
        val lista = tela.requireViewById<ListView>(R.id.lista_cursos)
        assertEquals("TRANSPORTE ESCOLAR", CertidoesGenericas.linha(lista, 0, R.id.curso_nome))
        // The validity line puts "Válido até " before dataValidadeCurso; dataCurso is not checked
        // anywhere in this test.
        assertEquals("Válido até 05/02/2029", CertidoesGenericas.linha(lista, 0, R.id.curso_validade))
        // Requested after data_certidao_cnh: the current department's signature and the certificates portal.
        assertEquals("ESCOLA PÚBLICA DE TRÂNSITO\nDEPARTAMENTO ESTADUAL DE TRÂNSITO\nSECRETARIA DE PLANEJAMENTO E GESTÃO", CertidoesGenericas.texto(tela, R.id.secretariaText))
        // Only the ending is pinned: the text closes with the access key taken from hash.
        assertEquals(true, CertidoesGenericas.texto(tela, R.id.hashText).endsWith("informando a chave de acesso: C0FFEE"))
    }
}
