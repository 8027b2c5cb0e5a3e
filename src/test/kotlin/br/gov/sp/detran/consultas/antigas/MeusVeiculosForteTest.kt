package br.gov.sp.detran.consultas.antigas

import android.content.Intent
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import br.gov.sp.detran.consultas.R
import br.gov.sp.detran.consultas.activity.PesquisarVeiculoUsuarioForteActivity
import br.gov.sp.detran.consultas.activity.VeiculosUsuarioForteActivity
import br.gov.sp.detran.standin.StandInServer
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.ConscryptMode
import org.robolectric.fakes.RoboMenuItem
import org.robolectric.shadows.ShadowDialog

/**
 * My vehicles with a strong login: the screen reads the user under the older table's numeric key and
 * lists the vehicles the server gives for the user's session (VeiculosUsuarioForteTask), dropping a
 * stored one the server no longer lists; "new vehicle" hands the user on to the search of another
 * vehicle. There, a RENAVAM left empty is still looked up as a vehicle; an expired session asks for a
 * new sign-in, after which the restriction is looked up again (VeiculoRestricaoTask) and its result opens.
 */
@RunWith(LegadoTestRunner::class)
@ConscryptMode(ConscryptMode.Mode.OFF)
class MeusVeiculosForteTest {
    companion object {
        @BeforeClass @JvmStatic fun standIn() { StandInServer.iniciar() }
    }

    @Test
    fun veiculosDoServidorEPesquisarOutroAposNovaEntrada() {
        val app = ApplicationProvider.getApplicationContext<android.app.Application>()
        MeusVeiculos.guardar(MeusVeiculos.MARIA, "XYZ9A87", "11111111111")
        val tela = Robolectric.buildActivity(VeiculosUsuarioForteActivity::class.java,
            Intent(app, VeiculosUsuarioForteActivity::class.java)
                .putExtra(app.getString(R.fraction.legado_chave_usuario), HomeLegada.mariaLogada())).setup().get()
        assertEquals(MeusVeiculos.MARIA, VeiculosUsuarioForteActivity.getUsuarioLogado(tela).cpfCnpj)
        val lista = tela.requireViewById<RecyclerView>(R.id.recycler_veiculo_associado)
        Antigas.esperar { lista.adapter }
        assertEquals(listOf("ABC1D23", "FGH4I56"), MeusVeiculos.placas(lista))

        tela.onOptionsItemSelected(RoboMenuItem(R.id.menu_novo_veiculo))
        val intent = shadowOf(tela).nextStartedActivity
        assertEquals(PesquisarVeiculoUsuarioForteActivity::class.java.name, intent.component!!.className)
        val pesquisa = Robolectric.buildActivity(PesquisarVeiculoUsuarioForteActivity::class.java, intent).setup().get()
        assertEquals(MeusVeiculos.MARIA, pesquisa.user.cpfCnpj)

        // The RENAVAM left empty: still a vehicle search, whose lookup answers.
        Antigas.online()
        pesquisa.plateField.setText("ABC1D23")
        Portal.tocar(pesquisa, R.id.btnPesquisar)
        assertEquals("Renavam não encontrado.", Crlv.mensagem())
        ShadowDialog.getLatestDialog().dismiss()

        // Meanwhile the older server has forgotten the session: the search signs in again (AutenticarTask, the portal's).
        pesquisa.user.token = "sessao-expirada"
        pesquisa.renavamField.setText("12345678901")
        Portal.tocar(pesquisa, R.id.btnPesquisar)
        assertEquals("ABC1D23", MeusVeiculos.linha(MeusVeiculos.resultado(pesquisa), "Placa:"))
        assertEquals(1, Portal.chamadasA(Portal.autenticar))
    }
}
