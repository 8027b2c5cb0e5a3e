/*
 * Opens CertidaoPontosCnhActivity with a RetornoCertidaoCnhPontos through CertidoesGenericas. It
 * checks the total points, the single AIT row and the verification notice. The request date is
 * computed from today, so the certificate stays within its validity days on any run date.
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

/** The CNH points certificate (CertidaoPontosCnhActivity) as the validation hands it: total points, its AITs (MultaListAdapter 7), the verification text within the validity days. */
@RunWith(RobolectricTestRunner::class)
class CertidaoPontosCnhTest {

    @Test
    fun verACertidaoDePontos() {
        // Three days before today in dd/MM/yyyy, followed by a fixed time. A fixed date here would
        // in time move past the validity days that the notice depends on.
        val hoje = LocalDate.now().minusDays(3).format(DateTimeFormatter.ofPattern("dd/MM/yyyy")) + " 09:30:00"
        val certidao = RetornoCertidaoCnhPontos().apply {
            id = "000777888-1"; dataSolicitacao = hoje; nome = "Maria Aparecida da Silva"; cpfCnpj = "123.456.789-09"
            numeroRegistro = "01234567890"; municipio = "SAO PAULO"; totalPontos = "4"; hash = "BEEF01"
            // The one AIT is worth 4 points, the same as totalPontos, so either source gives the
            // asserted total.
            aits = listOf(Ait().apply { ait = "1A2345678"; dataInfracao = "14/03/2025"; descricao = "TRANSITAR EM VELOCIDADE SUPERIOR A MAXIMA PERMITIDA EM ATE 20%"; local = "AV PAULISTA, 1000"; pontos = "4" })
        }
        val tela = CertidoesGenericas.abrir(CertidaoPontosCnhActivity::class.java, certidao)
        assertEquals("4", CertidoesGenericas.texto(tela, R.id.tv_total_pontos))
        val lista = tela.requireViewById<ListView>(R.id.listview_aits)
        // Exactly one row: the adapter lists one entry per AIT.
        assertEquals(1, lista.adapter.count)
        // The row joins the AIT number and the infraction date with " - ".
        assertEquals("1A2345678 - 14/03/2025", CertidoesGenericas.linha(lista, 0, R.id.ait_numero))
        // Within its validity days: the short notice with the code.
        assertEquals("*Disponível para consulta no endereço www.detran.sp.gov.br, informando o código: BEEF01", CertidoesGenericas.texto(tela, R.id.tv_id_text))
    }
}
