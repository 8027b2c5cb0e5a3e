package br.gov.sp.detran.consultas.antigas

import android.content.Intent
import androidx.test.core.app.ApplicationProvider
import br.gov.sp.detran.consultas.R
import br.gov.sp.detran.consultas.activity.PesquisarVeiculoUsuarioForteActivity
import br.gov.sp.detran.consultas.activity.VeiculosUsuarioForteActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.ConscryptMode
import org.robolectric.fakes.RoboMenuItem

/**
 * My vehicles with a strong login: the screen reads the user under the older table's numeric key
 * (its server list has no address in the tree and comes back empty), and "new vehicle" hands the
 * user on to the search of another vehicle, which reads it under its own key name.
 */
@RunWith(LegadoTestRunner::class)
@ConscryptMode(ConscryptMode.Mode.OFF)
class MeusVeiculosForteTest {

    @Test
    fun pesquisarOutroVeiculoComOUsuario() {
        val app = ApplicationProvider.getApplicationContext<android.app.Application>()
        val tela = Robolectric.buildActivity(VeiculosUsuarioForteActivity::class.java,
            Intent(app, VeiculosUsuarioForteActivity::class.java)
                .putExtra(app.getString(R.fraction.legado_chave_usuario), MeusVeiculos.usuario())).setup().get()
        assertEquals(MeusVeiculos.MARIA, VeiculosUsuarioForteActivity.getUsuarioLogado(tela).cpfCnpj)

        tela.onOptionsItemSelected(RoboMenuItem(R.id.menu_novo_veiculo))
        val intent = shadowOf(tela).nextStartedActivity
        assertEquals(PesquisarVeiculoUsuarioForteActivity::class.java.name, intent.component!!.className)
        val pesquisa = Robolectric.buildActivity(PesquisarVeiculoUsuarioForteActivity::class.java, intent).setup().get()
        assertEquals(MeusVeiculos.MARIA, pesquisa.user.cpfCnpj)
    }
}
