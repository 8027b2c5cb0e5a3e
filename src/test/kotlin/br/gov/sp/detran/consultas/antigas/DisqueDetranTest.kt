package br.gov.sp.detran.consultas.antigas

import android.widget.TextView
import br.gov.sp.detran.consultas.R
import br.gov.sp.detran.consultas.activity.DisqueDetranActivity
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric

/** The Disque Detran screen shows the terms of use, their markup rendered (no tags shown). */
@RunWith(LegadoTestRunner::class)
class DisqueDetranTest {

    @Test
    fun lerOsTermosDeUso() {
        val tela = Robolectric.buildActivity(DisqueDetranActivity::class.java).setup().get()
        val texto = tela.requireViewById<TextView>(R.id.txtTermosAbrir).text.toString()
        assertTrue(texto.startsWith("Termos de uso"))
        assertTrue(!texto.contains("<b>") && !texto.contains("<br"))
    }
}
