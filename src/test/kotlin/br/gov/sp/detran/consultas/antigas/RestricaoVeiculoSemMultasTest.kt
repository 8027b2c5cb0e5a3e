package br.gov.sp.detran.consultas.antigas

import br.gov.sp.detran.consultas.R
import br.gov.sp.detran.consultas.activity.VeiculoProprioRestricaoResultado
import br.gov.sp.detran.servicos.model.Multa
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.ConscryptMode

/**
 * The own vehicle's restriction result of a search without fines: the menu's "Multas" shows the
 * notice and opens nothing.
 */
@RunWith(LegadoTestRunner::class)
@ConscryptMode(ConscryptMode.Mode.OFF)
class RestricaoVeiculoSemMultasTest {

    @Test
    fun veiculoSemMultas() {
        Antigas.online()
        val tela = MeusVeiculos.restricao(emptyList())
        shadowOf(tela).clickMenuItem(R.id.menu_veiculo_proprio_detail)
        assertEquals("Não há multas para este veículo.", Crlv.mensagem())
        assertNull(shadowOf(tela).nextStartedActivity)
    }
}
