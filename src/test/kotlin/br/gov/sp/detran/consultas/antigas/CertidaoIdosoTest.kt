/*
 * Opens CertidaoIdosoActivity directly under PARAM_RETORNO_VALIDAR_CERTIDAO_IDOSO, not the generic
 * key, so CertidoesGenericas.abrir cannot be used for it. The test checks the number, the expiry
 * date, the municipality and both places where the code appears.
 */
package br.gov.sp.detran.consultas.antigas

import android.content.Intent
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import br.gov.sp.detran.consultas.R
import br.gov.sp.detran.consultas.activity.validarprontuariocnh.CertidaoIdosoActivity
import br.gov.sp.detran.servicos.model.validarprontuariocnh.RetornoCertidaoIdoso
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/** A validated elderly certificate, handed on under its own key as the validation hands it, is shown with its code. */
@RunWith(RobolectricTestRunner::class)
class CertidaoIdosoTest {

    @Test
    fun verACertidaoDoIdoso() {
        val certidao = RetornoCertidaoIdoso().apply {
            // dataVencimento arrives as an ISO date-time, and the screen keeps only what comes
            // before the "T". unidadeFederativa and orgaoExpedidor are set but not asserted.
            numeroCertidao = "SP-2026-000123"; dataVencimento = "2031-03-15T00:00:00"; unidadeFederativa = "SP"
            municipio = "SAO PAULO"; orgaoExpedidor = "DETRAN-SP"; hash = "A1B2C3D4"
        }
        val app = ApplicationProvider.getApplicationContext<android.app.Application>()
        val tela = Robolectric.buildActivity(CertidaoIdosoActivity::class.java,
            Intent(app, CertidaoIdosoActivity::class.java).putExtra("PARAM_RETORNO_VALIDAR_CERTIDAO_IDOSO", certidao)).setup().get()

        assertEquals("SP-2026-000123", tela.requireViewById<TextView>(R.id.numero).text.toString())
        assertEquals("2031-03-15", tela.requireViewById<TextView>(R.id.dataVencimento).text.toString())
        assertEquals("SAO PAULO", tela.requireViewById<TextView>(R.id.municipio).text.toString())
        // The hash is shown twice, in codigoHash and in codigoHashDepois, and both must equal the
        // input exactly.
        assertEquals("A1B2C3D4", tela.requireViewById<TextView>(R.id.codigoHash).text.toString())
        assertEquals("A1B2C3D4", tela.requireViewById<TextView>(R.id.codigoHashDepois).text.toString())
        // Only the opening of the text that comes before the code is checked.
        assertTrue(tela.requireViewById<TextView>(R.id.textoHashAntes).text.toString().startsWith("Confirme a autenticidade"))
    }
}
