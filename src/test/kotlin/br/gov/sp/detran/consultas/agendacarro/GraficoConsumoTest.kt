/*
 * Saves fill-ups on one vehicle and uses the tab's chart action twice. With two full tanks (01/03
 * and 01/04) and one partial fill-up, the action shows a refusal and starts nothing. After a third
 * full tank it starts GraficoAbastecimentoActivity, and the chart's one line is checked point by
 * point.
 */
package br.gov.sp.detran.consultas.agendacarro

import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import br.gov.sp.detran.consultas.R
import br.gov.sp.detran.consultas.activity.agendacarro.GraficoAbastecimentoActivity
import lecho.lib.hellocharts.view.LineChartView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/** The consumption chart: refused under 3 full tanks, then drawn from the full tanks' consumption, oldest first. */
@RunWith(RobolectricTestRunner::class)
class GraficoConsumoTest {

    @Test
    fun verOGraficoDeConsumo() {
        val agenda = AgendaCarro.abrirAgenda().get()
        AgendaCarro.novoVeiculo(agenda, "ABC1234")
        val tab = AgendaCarro.abrirVeiculo(agenda, 0)
        // Full tank number one. The partial fill-up on 15/03 only adds its 20 l to the next full
        // tank's sum.
        AgendaCarro.novoAbastecimento(tab, 1, 3, 2026, "10000", "5,000", "200,00", "40", cheio = true)
        AgendaCarro.novoAbastecimento(tab, 15, 3, 2026, "10500", "5,000", "100,00", "20", cheio = false)
        // Full tank number two: 1000 Km on 20 + 30 l gives 20 Km/l.
        AgendaCarro.novoAbastecimento(tab, 1, 4, 2026, "11000", "5,000", "150,00", "30", cheio = true)

        // The chart action is addressed by its drawable resource id, as on the tab's menu.
        shadowOf(tab.get()).clickMenuItem(R.drawable.agenda_action_grafico)
        AgendaCarro.idle()
        assertEquals("É necessário ao menos 3 abastecimentos com tanque cheio para gerar o gráfico de consumo.",
            (ShadowDialog.getLatestDialog() as AlertDialog).requireViewById<TextView>(android.R.id.message).text.toString())
        // A null here means the refused action started no activity.
        assertNull(shadowOf(tab.get()).nextStartedActivity)

        // 600 Km on 40 litres since the full tank of 01/04.
        AgendaCarro.novoAbastecimento(tab, 20, 4, 2026, "11600", "5,000", "200,00", "40", cheio = true)
        // The same action now passes the check and starts the chart screen, which is built from
        // that intent.
        shadowOf(tab.get()).clickMenuItem(R.drawable.agenda_action_grafico)
        val intent = shadowOf(tab.get()).nextStartedActivity
        assertEquals(GraficoAbastecimentoActivity::class.java.name, intent.component!!.className)
        val grafico = Robolectric.buildActivity(GraficoAbastecimentoActivity::class.java, intent).setup().get()

        // single fails unless the chart holds exactly one line.
        val linha = grafico.requireViewById<LineChartView>(R.id.chart).lineChartData.lines.single()
        // The line starts at 0, then the full tanks' consumption oldest first (20 Km/l, then 15 Km/l).
        assertEquals(listOf(0f, 20f, 15f), linha.values.map { it.y })
        // As asserted, the starting point and the first consumption share x 0, and the second
        // consumption sits at x 1.
        assertEquals(listOf(0f, 0f, 1f), linha.values.map { it.x })
    }
}
