package br.gov.sp.detran.consultas.antigas

import android.content.Intent
import android.widget.ListView
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import br.gov.sp.detran.consultas.R
import br.gov.sp.detran.consultas.activity.RetornoMultas
import br.gov.sp.detran.consultas.activity.VeiculoProprioRestricaoResultado
import br.gov.sp.detran.consultas.model.Veiculo
import br.gov.sp.detran.servicos.model.Multa
import br.gov.sp.detran.servicos.model.Pesquisa
import br.gov.sp.detran.servicos.model.RestricaoVeiculo
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.ConscryptMode

/**
 * The own vehicle's restriction result of a search without fines: the menu's "Multas" shows the
 * notice and opens nothing.
 */
@RunWith(LegadoTestRunner::class)
@ConscryptMode(ConscryptMode.Mode.OFF)
class RestricaoVeiculoSemMultasTest {

    private fun multa(auto: String, valor: Double, infracao: String) = Multa().apply {
        numAutoInfracao = auto; placa = "ABC1D23"; dataInfra = "14/03/2025"; horaInfra = "08:42"; valorInfra = valor
        localInfra = "AV PAULISTA, 1000 - SAO PAULO"; this.infracao = infracao; pontos = 4
    }

    private fun abrir(multas: List<Multa>): VeiculoProprioRestricaoResultado {
        val app = ApplicationProvider.getApplicationContext<android.app.Application>()
        val restricao = RestricaoVeiculo().apply {
            placa = "ABC1D23"; numRenavam = "12345678901"; marca = "VW/GOL 1.0"; cor = "PRATA"
            multasDETRAN = "R$ 1.325,39"; restricaoFinanceira = "ALIENACAO FIDUCIARIA"; anoLicenciamento = "2024"
        }
        val pesquisa = Pesquisa().apply { placa = "ABC1D23"; renavam = 12345678901L; this.multas = multas }
        return Robolectric.buildActivity(VeiculoProprioRestricaoResultado::class.java,
            Intent(app, VeiculoProprioRestricaoResultado::class.java)
                .putExtra(app.getString(R.string.intent_restricaoveiculo), restricao)
                .putExtra(app.getString(R.string.intent_user), MeusVeiculos.usuario())
                .putExtra(app.getString(R.string.intent_pesquisa), pesquisa)
                .putExtra(app.getString(R.string.intent_veiculo), Veiculo().apply { placa = "ABC1D23"; renavam = "12345678901" }))
            .setup().get()
    }

    private fun linha(lista: ListView, titulo: String): String {
        val i = (0 until lista.adapter.count).first { (lista.adapter.getItem(it) as? br.gov.sp.detran.consultas.model.lista1)?.titulo == titulo }
        return lista.adapter.getView(i, null, lista).requireViewById<TextView>(R.id.text2).text.toString()
    }

    @Test
    fun veiculoSemMultas() {
        Antigas.online()
        val tela = abrir(emptyList())
        shadowOf(tela).clickMenuItem(R.id.menu_veiculo_proprio_detail)
        assertEquals("Não há multas para este veículo.", Crlv.mensagem())
        assertNull(shadowOf(tela).nextStartedActivity)
    }
}
