/*
 * Opens CertidaoVeiculoPositivaActivity with a RetornoCertidaoVeiculo that carries one vehicle,
 * using CertidoesGenericas. It checks the owner sentence, the vehicle row and the hash notice. It
 * gets the same model type under the same generic key as the negative vehicle screen; the only
 * difference is a non-empty listaVeiculo.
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

/** The positive vehicle certificate (CertidaoVeiculoPositivaActivity) as the validation hands it: the owner line for one vehicle, its vehicles (ListaVeiculoAdapter 1), the verification text after validar_aposdata. */
@RunWith(RobolectricTestRunner::class)
class CertidaoVeiculoPositivaTest {

    @Test
    fun verACertidaoPositivaDeVeiculo() {
        val certidao = RetornoCertidaoVeiculo().apply {
            numeroCertidao = "000333444-5"; dataSolicitacao = "10/03/2026 14:25:00"; nome = "Maria Aparecida da Silva"
            // cpfCnpj is bare digits, and the owner sentence shows it formatted as 123.456.789-09.
            cpfCnpj = "12345678909"; hash = "ABCDEF"
            // A list of exactly one vehicle gives the singular wording. situacao and numRenavam
            // are set but not asserted.
            listaVeiculo = listOf(ListaVeiculo().apply { placa = "ABC1D23"; marcaModelo = "VW/GOL 1.0"; numRenavam = "12345678901"; situacao = "EM CIRCULACAO" })
        }
        // The owner sentence puts together the name, the formatted CPF/CNPJ and the date part of
        // dataSolicitacao.
        val tela = CertidoesGenericas.abrir(CertidaoVeiculoPositivaActivity::class.java, certidao)
        // One vehicle: the singular wording, with the formatted CPF and the date.
        assertEquals("Certificamos que consta registrado em nome de Maria Aparecida da Silva, CPF/CNPJ 123.456.789-09, até a data de 10/03/2026, o veículo abaixo:",
            CertidoesGenericas.texto(tela, R.id.txtProprietario))
        val lista = tela.requireViewById<ListView>(R.id.listvewVeiculos)
        // The row joins the plate and the make/model with " - ".
        assertEquals("ABC1D23 - VW/GOL 1.0", CertidoesGenericas.linha(lista, 0, R.id.veiculo_placa))
        // The hash notice here is the short form that ends with the code.
        assertEquals("*Disponível para consulta, informando o código: ABCDEF", CertidoesGenericas.texto(tela, R.id.txtHash))
    }
}
