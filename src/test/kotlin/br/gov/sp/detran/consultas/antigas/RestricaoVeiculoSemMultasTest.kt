package br.gov.sp.detran.consultas.antigas

import android.content.Intent
import androidx.test.core.app.ApplicationProvider
import br.gov.sp.detran.consultas.R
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

    @Test
    fun veiculoSemMultas() {
        Antigas.online()
        val tela = abrir(emptyList())
        shadowOf(tela).clickMenuItem(R.id.menu_veiculo_proprio_detail)
        assertEquals("Não há multas para este veículo.", Crlv.mensagem())
        assertNull(shadowOf(tela).nextStartedActivity)
    }
}
