/*
 * Creates two vehicles and saves two full-tank fill-ups on the second one (XYZ9876). It then uses
 * the diary's share action and picks that vehicle in the choice dialog. The file is written off
 * the main thread, so the test polls for the chooser it starts. It then follows the wrapped
 * intent's stream Uri and reads the text back through the content resolver.
 */
package br.gov.sp.detran.consultas.agendacarro

import android.content.Intent
import android.net.Uri
import br.gov.sp.detran.consultas.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog

/** Exporting a diary vehicle's records to a spreadsheet: the vehicle chosen among two, its fill-ups written, the file offered to be sent. */
@RunWith(RobolectricTestRunner::class)
class ExportarPlanilhaTest {

    @Test
    fun exportarOsRegistrosParaPlanilha() {
        val agendaController = AgendaCarro.abrirAgenda()
        val agenda = agendaController.get()
        AgendaCarro.novoVeiculo(agenda, "ABC1234")
        AgendaCarro.novoVeiculo(agenda, "XYZ9876")
        val tab = AgendaCarro.abrirVeiculo(agenda, 1)
        AgendaCarro.novoAbastecimento(tab, 1, 3, 2026, "10000", "5,000", "200,00", "40", cheio = true)
        AgendaCarro.novoAbastecimento(tab, 1, 4, 2026, "10800", "5,500", "220,00", "40", cheio = true)
        // Stops the tab and resumes the diary, so the diary is the screen in front again before
        // its menu is used.
        tab.pause().stop()
        AgendaCarro.voltar(agendaController)

        // Two vehicles: the export asks which one.
        shadowOf(agenda).clickMenuItem(R.id.action_share)
        val escolha = shadowOf(ShadowAlertDialog.getLatestAlertDialog())
        // The choices come in plate order, so item 1 is XYZ-9876, the vehicle with the fill-ups.
        assertEquals(listOf("ABC-1234", "XYZ-9876"), escolha.items.map { it.toString() })
        escolha.clickOnItem(1)

        // esperar keeps running the main thread for up to 20 s until a start is recorded.
        val envio = AgendaCarro.esperar { shadowOf(agenda).nextStartedActivity }
        assertEquals(Intent.ACTION_CHOOSER, envio.action)
        val arquivo = envio.getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java)!!
            .getParcelableExtra(Intent.EXTRA_STREAM, Uri::class.java)!!
        val texto = AgendaCarro.app.contentResolver.openInputStream(arquivo)!!.reader().readText()
        assertTrue(texto, texto.startsWith("Veículo;XYZ-9876\n"))
        // 800 Km on 40 l gives 20,00 Km/l. The price 5,500 is written as 5,50, and the first full
        // tank, with nothing before it, has 0,00.
        assertTrue(texto, texto.contains("01/04/2026;10800,00;40,00;220,00;5,50;Sim;20,00;\n"))
        assertTrue(texto, texto.contains("01/03/2026;10000,00;40,00;200,00;5,00;Sim;0,00;\n"))
    }
}
