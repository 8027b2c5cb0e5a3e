/*
 * Searches driving schools by name with the PesquisaCfcs helpers against StandInServer. It then
 * taps the first result and expects the not-accredited dialog instead of a details screen.
 */
package br.gov.sp.detran.consultas.antigas

import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import br.gov.sp.detran.consultas.R
import br.gov.sp.detran.standin.StandInServer
import br.gov.sp.detran.consultas.antigas.PesquisaCfcs.linha
import br.gov.sp.detran.consultas.antigas.PesquisaCfcs.pesquisa
import br.gov.sp.detran.consultas.antigas.PesquisaCfcs.pesquisarPorNome
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.ConscryptMode
import org.robolectric.shadows.ShadowDialog

/**
 * A driving school (CFC) no longer accredited: found by name, but the older server refuses its details
 * and the result screen shows its message, opening nothing.
 */
@RunWith(LegadoTestRunner::class)
@ConscryptMode(ConscryptMode.Mode.OFF)
class CfcDescredenciadoTest {

    companion object {
        @BeforeClass @JvmStatic fun standIn() { StandInServer.iniciar() }
    }

    @Test
    fun umCfcDescredenciadoNaoTemDetalhes() {
        // pesquisarPorNome takes a search term and the expected school name, and it returns the
        // result screen.
        val resultado = pesquisarPorNome(pesquisa(), "santos", "AUTO ESCOLA SANTOS")
        val lista = resultado.listView
        // This school's row shows a blank situation text.
        assertEquals("", linha(lista, R.id.txtSituacaoCfc))

        // performItemClick with a null view at position 0 fires the list's item click listener for
        // the first row.
        lista.performItemClick(null, 0, 0)
        // The dialog is polled, so the details lookup triggered by the click has time to answer.
        val aviso = Antigas.esperar { (ShadowDialog.getLatestDialog() as? AlertDialog)?.takeIf { it.isShowing } }
        assertEquals("CFC descredenciado: os detalhes não estão disponíveis.",
            aviso.findViewById<TextView>(android.R.id.message)!!.text.toString())
        // No Intent was started, so no details screen opened.
        assertNull(shadowOf(resultado).nextStartedActivity)
    }
}
