package br.gov.sp.detran.consultas.antigas

import android.content.Intent
import android.widget.ListView
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import br.gov.sp.detran.consultas.R
import br.gov.sp.detran.consultas.activity.laudovistoria.LaudoVistoriaActivity
import br.gov.sp.detran.consultas.activity.laudovistoria.MotivoResultadoActivity
import br.gov.sp.detran.consultas.model.Veiculo
import br.gov.sp.detran.servicos.model.laudovistoria.RetornoLaudoVistoria
import com.google.gson.Gson
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.ConscryptMode

/**
 * A vehicle's inspection reports, as the restriction result hands them on (PARAM_RETORNO_LAUDO_VISTORIA
 * and the vehicle): the list shows each report; tapping the refused one opens its grouped items and
 * block reasons.
 */
@RunWith(LegadoTestRunner::class)
@ConscryptMode(ConscryptMode.Mode.OFF)
class LaudoVistoriaTest {

    @Test
    fun verOsLaudosEOsMotivosDoBloqueio() {
        val app = ApplicationProvider.getApplicationContext<android.app.Application>()
        // The report list in the JSON of the inspection service (RetornoLaudoVistoria).
        val laudos = Gson().fromJson("""{"codigo":0,"laudos":[
            {"nmrLaudo":"LV-2025-0001","dtVistoria":"10/02/2025","razaoSocial":"ECV PAULISTA LTDA","situacao":"APROVADO","placa":"ABC1D23"},
            {"nmrLaudo":"LV-2025-0002","dtVistoria":"03/06/2025","razaoSocial":"ECV CENTRO LTDA","situacao":"REPROVADO","placa":"ABC1D23",
             "listaItensAgrupados":[{"grupo":"ILUMINACAO","item":"FAROL DIANTEIRO ESQUERDO","condicao":"INOPERANTE","motivo":"Lâmpada queimada"}],
             "listaMotivoBloqueio":["Chassi com sinais de adulteração"," "]}]}""", RetornoLaudoVistoria::class.java)
        val veiculo = Veiculo().apply { placa = "ABC1D23"; renavam = "12345678901" }
        val tela = Robolectric.buildActivity(LaudoVistoriaActivity::class.java,
            Intent(app, LaudoVistoriaActivity::class.java)
                .putExtra("PARAM_RETORNO_LAUDO_VISTORIA", laudos)
                .putExtra(app.getString(R.string.tag_extra_vehicle_selected), veiculo)).setup().get()

        assertEquals("ABC1D23", tela.requireViewById<TextView>(R.id.placa_text).text.toString())
        val lista = tela.requireViewById<ListView>(R.id.items_list)
        assertEquals(2, lista.adapter.count)
        val reprovado = lista.adapter.getView(1, null, lista)
        assertEquals("REPROVADO", reprovado.requireViewById<TextView>(R.id.status).text.toString())
        reprovado.performClick()

        val aberto = shadowOf(tela).nextStartedActivity
        assertEquals(MotivoResultadoActivity::class.java.name, aberto.component!!.className)
        val motivos = Robolectric.buildActivity(MotivoResultadoActivity::class.java, aberto).setup().get()
        assertEquals("12345678901", motivos.requireViewById<TextView>(R.id.renavam_text).text.toString())
        val itens = motivos.requireViewById<ListView>(R.id.items_list)
        assertEquals(1, itens.adapter.count)
        assertEquals("FAROL DIANTEIRO ESQUERDO",
            itens.adapter.getView(0, null, itens).requireViewById<TextView>(R.id.text).text.toString())
        assertEquals("Chassi com sinais de adulteração",
            motivos.requireViewById<TextView>(R.id.motivo_bloqueio_text).text.toString().trim())
    }
}
