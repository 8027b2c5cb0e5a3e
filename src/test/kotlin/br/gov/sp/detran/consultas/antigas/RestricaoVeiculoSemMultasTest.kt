package br.gov.sp.detran.consultas.antigas

import android.content.Intent
import androidx.test.core.app.ApplicationProvider
import br.gov.sp.detran.consultas.R
import br.gov.sp.detran.consultas.activity.PesquisarVeiculoUsuarioForteActivity
import br.gov.sp.detran.standin.StandInServer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.ConscryptMode
import org.robolectric.shadows.ShadowDialog

/**
 * The search of another vehicle with a strong login (PesquisarVeiculoUsuarioForteActivity): a RENAVAM
 * that is not the plate's gets the server's message; the right one opens the own vehicle's restriction
 * result of a vehicle without fines, whose menu's "Multas" shows the notice and opens nothing.
 */
@RunWith(LegadoTestRunner::class)
@ConscryptMode(ConscryptMode.Mode.OFF)
class RestricaoVeiculoSemMultasTest {
    companion object {
        @BeforeClass @JvmStatic fun standIn() { StandInServer.iniciar() }
    }

    @Test
    fun veiculoSemMultas() {
        Antigas.online()
        val app = ApplicationProvider.getApplicationContext<android.app.Application>()
        val pesquisa = Robolectric.buildActivity(PesquisarVeiculoUsuarioForteActivity::class.java,
            Intent(app, PesquisarVeiculoUsuarioForteActivity::class.java)
                .putExtra(app.getString(R.string.paramUsuarioParcelable), HomeLegada.mariaLogada())).setup().get()
        pesquisa.plateField.setText("fgh4i56")
        pesquisa.renavamField.setText("12345678901")
        Portal.tocar(pesquisa, R.id.btnPesquisar)
        assertEquals("Veículo não encontrado para a placa e o Renavam informados.", Crlv.mensagem())
        ShadowDialog.getLatestDialog().dismiss()

        pesquisa.renavamField.setText("23456789012")
        Portal.tocar(pesquisa, R.id.btnPesquisar)
        val tela = MeusVeiculos.resultado(pesquisa)
        assertEquals("FGH4I56", MeusVeiculos.linha(tela, "Placa:"))
        assertEquals("NADA CONSTA", MeusVeiculos.linha(tela, "DETRAN:"))

        shadowOf(tela).clickMenuItem(R.id.menu_veiculo_proprio_detail)
        assertEquals("Não há multas para este veículo.", Crlv.mensagem())
        assertNull(shadowOf(tela).nextStartedActivity)
    }
}
