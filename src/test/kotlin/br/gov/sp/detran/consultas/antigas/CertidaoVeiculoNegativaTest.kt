/*
 * Opens CertidaoVeiculoNegativaActivity with a RetornoCertidaoVeiculo that has no vehicle list and
 * a request date 40 days back. It checks the statement, the hidden info view, the issue note and
 * the longer verification text. Because the date is computed from today, the request is always
 * past its validity.
 */
package br.gov.sp.detran.consultas.antigas

import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import br.gov.sp.detran.consultas.R
import br.gov.sp.detran.consultas.activity.validarprontuariocnh.CertidaoVeiculoNegativaActivity
import br.gov.sp.detran.servicos.model.validarprontuariocnh.RetornoCertidaoVeiculo
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import java.time.LocalDate
import java.time.format.DateTimeFormatter

/**
 * A validated negative vehicle certificate (no vehicle in the person's name), handed on as the
 * validation hands it; requested longer ago than its validity, it says how to confirm it.
 */
@RunWith(RobolectricTestRunner::class)
class CertidaoVeiculoNegativaTest {

    @Test
    fun verACertidaoNegativaDeVeiculo() {
        // 40 days back keeps the request older than its validity on any run date. The same
        // formatted date must show up in the statement and in the note.
        val pedida = LocalDate.now().minusDays(40).format(DateTimeFormatter.ofPattern("dd/MM/yyyy"))
        val certidao = RetornoCertidaoVeiculo().apply {
            // cpfCnpj is given as bare digits, and the statement shows it with the CPF punctuation
            // added.
            numeroCertidao = "V-2026-42"; nome = "Joao Pereira"; cpfCnpj = "98765432100"
            dataSolicitacao = "$pedida 09:15:00"; hash = "BEEF1234"
        }
        val app = ApplicationProvider.getApplicationContext<android.app.Application>()
        val tela = Robolectric.buildActivity(CertidaoVeiculoNegativaActivity::class.java,
            Intent(app, CertidaoVeiculoNegativaActivity::class.java).putExtra("PARAM_RETORNO_VALIDAR_CERTIDAO_GENERICA", certidao)).setup().get()

        assertEquals("V-2026-42", tela.requireViewById<TextView>(R.id.tv_id).text.toString())
        val texto = tela.requireViewById<TextView>(R.id.tv_texto).text.toString()
        assertTrue(texto, texto.startsWith("Certificamos que não consta veículo registrado em nome do CPF/CNPJ 987.654.321-00 até a data de $pedida."))
        // tv_info is set to View.GONE for this certificate.
        assertEquals(View.GONE, tela.requireViewById<View>(R.id.tv_info).visibility)
        // The note splits dataSolicitacao into its date and its hour and minute, so 09:15:00 shows
        // as "às 09:15".
        assertEquals("*Certidão emitida em $pedida, às 09:15, representando a situação de propriedade de veículo na base nacional nesta data.",
            tela.requireViewById<TextView>(R.id.tv_certidao_note).text.toString())
        val verificacao = tela.requireViewById<TextView>(R.id.tv_id_text).text.toString()
        // Past the validity, the verification text opens with the how-to-confirm question and
        // still ends with the hash.
        assertTrue(verificacao, verificacao.startsWith("Como confirmar a autenticidade desta certidão?") && verificacao.endsWith("BEEF1234"))
    }
}
