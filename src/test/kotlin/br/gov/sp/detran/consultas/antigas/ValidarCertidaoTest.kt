/*
 * Checks the certificate validation of TabValidarProntuarioCnhActivty from end to end. A code
 * issued through CnhServicos is typed and validated, and the started CertidaoProntuarioCnhActivity
 * is built from its intent to check the fields it shows. The tab activity is then cycled back to
 * the foreground so its history list can be read. The companion's abrir and validar carry the
 * setup and typing steps. The test uses one controller throughout, so the history page sees the
 * validation done earlier in the same test. Clearing comes last because it empties that list.
 */
package br.gov.sp.detran.consultas.antigas

import android.content.DialogInterface
import android.content.Intent
import android.os.Looper
import android.widget.EditText
import android.widget.ListView
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.test.core.app.ApplicationProvider
import br.gov.sp.detran.consultas.R
import br.gov.sp.detran.consultas.activity.validarprontuariocnh.CertidaoProntuarioCnhActivity
import br.gov.sp.detran.consultas.activity.validarprontuariocnh.TabValidarProntuarioCnhActivty
import br.gov.sp.detran.servicos.model.validarprontuariocnh.RetornoProntuarioCnh
import br.gov.sp.detran.standin.CnhServicos
import br.gov.sp.detran.standin.StandInServer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.ConscryptMode
import org.robolectric.shadows.ShadowDialog

/**
 * Validating a CNH record certificate on TabValidarProntuarioCnhActivty, opened as the menu opens it
 * (no extras): the code typed is checked on the server, the certificate is shown
 * (CertidaoProntuarioCnhActivity) and kept in the HISTÓRICO page, from which it is shown again and
 * where the menu removes the history.
 */
@RunWith(LegadoTestRunner::class)
@ConscryptMode(ConscryptMode.Mode.OFF)
class ValidarCertidaoTest {
    companion object {
        @BeforeClass @JvmStatic fun standIn() { StandInServer.iniciar() }

        /**
         * Builds the activity with a plain intent and no extras, then drains the main looper so
         * work posted during setup has run before the caller reads any view.
         */
        fun abrir(): ActivityController<TabValidarProntuarioCnhActivty> {
            val app = ApplicationProvider.getApplicationContext<android.app.Application>()
            val controller = Robolectric.buildActivity(TabValidarProntuarioCnhActivty::class.java,
                Intent(app, TabValidarProntuarioCnhActivty::class.java)).setup()
            shadowOf(Looper.getMainLooper()).idle()
            return controller
        }

        /** Types the code on the CONFIRMAR page and taps Validar. */
        fun validar(tela: TabValidarProntuarioCnhActivty, codigo: String) {
            tela.requireViewById<EditText>(R.id.et_codigo_certidao).setText(codigo)
            tela.requireViewById<android.view.View>(R.id.bt_validar_certidao).performClick()
        }
    }

    @Test
    fun validarACertidaoEVerNoHistorico() {
        Antigas.online()
        // Issues a certificate for that CPF before the screen opens; the returned code is what the
        // test types and what later comes back as the certificate's id.
        val codigo = CnhServicos.emitirCertidao("12345678909", 2)
        val controller = abrir()
        val tela = controller.get()

        validar(tela, codigo)
        val aberta = Antigas.esperar { shadowOf(tela).nextStartedActivity }
        assertEquals(CertidaoProntuarioCnhActivity::class.java.name, aberta.component!!.className)
        // Kept so the history entry's expected text can be built from its numeroDigCertidao and
        // dataSolicitacao instead of fixed values.
        val certidao = aberta.getSerializableExtra("PARAM_RETORNO_VALIDAR_PRONTUARIO") as RetornoProntuarioCnh
        val vista = Robolectric.buildActivity(CertidaoProntuarioCnhActivity::class.java, aberta).setup().get()
        assertEquals("MARIA APARECIDA DA SILVA", vista.requireViewById<TextView>(R.id.tv_nome).text.toString())
        assertEquals("123.456.789-09", vista.requireViewById<TextView>(R.id.tv_cpf_cnpj).text.toString())
        assertEquals("01234567890", vista.requireViewById<TextView>(R.id.tv_numero_registro).text.toString())
        assertEquals("Nada consta.", vista.requireViewById<TextView>(R.id.tv_observacao).text.toString())
        assertEquals("*Disponível para consulta, informando o código: $codigo",
            vista.requireViewById<TextView>(R.id.tv_hash_text).text.toString())

        // Back from the certificate: the history page lists it; a tap shows it again.
        controller.pause().stop().restart().start().resume()
        tela.tabLayout.getTabAt(1)!!.select()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(1, tela.viewPager.currentItem)
        val lista = tela.requireViewById<ListView>(R.id.lv_historico_prontuario)
        // Exactly one entry, from the single validation above.
        assertEquals(1, lista.adapter.count)
        assertEquals("MARIA APARECIDA DA SILVA\nCertidão ${certidao.numeroDigCertidao} de ${certidao.dataSolicitacao}",
            lista.adapter.getItem(0).toString())
        // A click at position 0 with no view; the activity must start the certificate screen
        // again, carrying a record whose id is the same code.
        lista.performItemClick(null, 0, 0)
        val denovo = Antigas.esperar { shadowOf(tela).nextStartedActivity }
        assertEquals(codigo, (denovo.getSerializableExtra("PARAM_RETORNO_VALIDAR_PRONTUARIO") as RetornoProntuarioCnh).id)

        // The menu's "remove" on the history page, "Sim": the history is empty.
        assertTrue(shadowOf(tela).clickMenuItem(R.id.menu_item_historico_cfc))
        val confirmacao = ShadowDialog.getLatestDialog() as AlertDialog
        confirmacao.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        // The positive button's handler can post work, so the looper is drained before the adapter
        // count is read.
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(0, lista.adapter.count)
    }
}
