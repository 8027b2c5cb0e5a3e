package br.gov.sp.detran.consultas.antigas

import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.ListView
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import br.gov.sp.detran.consultas.R
import br.gov.sp.detran.consultas.activity.DetVeiculosActivity
import br.gov.sp.detran.consultas.activity.ListaVeiculosActivity
import br.gov.sp.detran.servicos.model.Pesquisa
import br.gov.sp.detran.consultas.model.Veiculo
import br.gov.sp.detran.standin.HomeAntiga
import br.gov.sp.detran.standin.StandInServer
import org.junit.Assert.assertEquals
import org.junit.After
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.ConscryptMode
import org.robolectric.shadows.ShadowAlertDialog

/**
 * My vehicles, the stored list (ListaVeiculosActivity): the vehicles stored for the user's CPF are
 * listed; a long press offers "Restrições" / "Editar", and "Editar" opens the vehicle form with the
 * vehicle. A tap on a vehicle looks up its restrictions (PesquisaRestricaoTask, by its RENAVAM) and
 * opens the own vehicle's restriction result. An expired session signs in again on the portal.
 */
@RunWith(LegadoTestRunner::class)
@ConscryptMode(ConscryptMode.Mode.OFF)
class ListaVeiculosTest {
    companion object {
        @BeforeClass @JvmStatic fun standIn() { StandInServer.iniciar() }
    }

    /** Each test starts the app anew (its Application starts Koin). */
    @After fun fim() { org.koin.core.context.stopKoin() }

    @Test
    fun listarEditarEConsultarVeiculoGuardado() {
        val app = ApplicationProvider.getApplicationContext<android.app.Application>()
        MeusVeiculos.guardar(MeusVeiculos.MARIA, "ABC1D23", "12345678901")
        MeusVeiculos.guardar("98765432100", "XYZ9A87", "11111111111")
        val tela = Robolectric.buildActivity(ListaVeiculosActivity::class.java,
            Intent(app, ListaVeiculosActivity::class.java)
                .putExtra(app.getString(R.string.extra_user), MeusVeiculos.usuario())).setup().get()
        assertEquals("Meus veículos", tela.requireViewById<TextView>(R.id.statusText).text.toString())
        val lista = tela.requireViewById<ListView>(R.id.listView)
        // The header row, then Maria's one vehicle.
        assertEquals(2, lista.adapter.count)
        assertEquals("ABC1D23", (lista.adapter.getItem(1) as Veiculo).placa)

        lista.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        lista.layout(0, 0, 1080, 1920)
        lista.onItemLongClickListener!!.onItemLongClick(lista, lista.getChildAt(1), 1, lista.adapter.getItemId(1))
        shadowOf(Looper.getMainLooper()).idle()
        val menu = ShadowAlertDialog.getLatestAlertDialog()
        assertEquals(listOf("Restrições", "Editar"), (0 until menu.listView.adapter.count).map { menu.listView.adapter.getItem(it).toString() })
        shadowOf(menu).clickOnItem(1)
        shadowOf(Looper.getMainLooper()).idle()

        val paraForm = shadowOf(tela).nextStartedActivity
        assertEquals(DetVeiculosActivity::class.java.name, paraForm.component!!.className)
        val form = Robolectric.buildActivity(DetVeiculosActivity::class.java, paraForm).setup().get()
        assertEquals("12345678901", form.requireViewById<EditText>(R.id.renavam).text.toString())

        lista.performItemClick(lista.getChildAt(1), 1, lista.adapter.getItemId(1))
        val resultado = MeusVeiculos.resultado(tela)
        assertEquals("ABC1D23", MeusVeiculos.linha(resultado, "Placa:"))
        assertEquals("2 multa(s)", MeusVeiculos.linha(resultado, "DETRAN:"))
    }

    /**
     * The vehicle search answering an expired session (codes 5 to 7, as the search's task tells it):
     * the screen signs in again on the portal with the stored CPF and password, keeps the new session
     * and repeats the restriction lookup of the vehicle with it, which opens the restriction result.
     */
    @Test
    fun sessaoExpiradaEntraDeNovo() {
        Antigas.online()
        val app = ApplicationProvider.getApplicationContext<android.app.Application>()
        MeusVeiculos.guardar(MeusVeiculos.MARIA, "ABC1D23", "12345678901")
        val user = MeusVeiculos.usuario().apply { senha = HomeAntiga.senhas[MeusVeiculos.MARIA] }
        val tela = Robolectric.buildActivity(ListaVeiculosActivity::class.java,
            Intent(app, ListaVeiculosActivity::class.java).putExtra(app.getString(R.string.extra_user), user)).setup().get()
        tela.veiculo = tela.requireViewById<ListView>(R.id.listView).adapter.getItem(1) as Veiculo
        tela.onPesquisaResult(Pesquisa().apply { codigo = 6 })

        Antigas.esperar { tela.user.token.takeIf { it != "sessao-do-portal" } }
        assertEquals(1, Portal.chamadasA(Portal.autenticar))
        val resultado = MeusVeiculos.resultado(tela)
        assertEquals("ABC1D23", MeusVeiculos.linha(resultado, "Placa:"))
    }
}
