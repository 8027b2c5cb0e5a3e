/*
 * Exercises the older home's "Atualizar" against StandInServer with a signed-in user whose
 * tutorial is already seen. Each test builds HomeActivity, runs the main looper so work posted
 * during setup has run, taps the button, then waits on the dashboard JSON the home keeps in the
 * app's SharedPreferences. The first test parses that JSON with Gson to check points, referrals,
 * CNH status and per-vehicle fines, then follows the grid's first item to
 * StatusCnhDashboardActivity. The second test rebuilds the activity first and checks only that the
 * whole chain still completes.
 */
package br.gov.sp.detran.consultas.antigas

import android.content.Context
import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import br.gov.sp.detran.consultas.R
import br.gov.sp.detran.consultas.activity.HomeActivity
import br.gov.sp.detran.consultas.activity.StatusCnhDashboardActivity
import br.gov.sp.detran.servicos.model.dashboard.RetornoDashboard
import br.gov.sp.detran.standin.StandInServer
import com.google.gson.Gson
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.ConscryptMode

/**
 * The older home's "Atualizar": the dashboard's four parts in a chain (CNH and vehicles, points,
 * the CNH's status, the vehicles' fines), each kept as it arrives; the grid's CNH item then shows
 * the status loaded. The home rebuilt (the screen turned), its menu's "Atualizar" still loads them.
 */
@RunWith(LegadoTestRunner::class)
@ConscryptMode(ConscryptMode.Mode.OFF)
@Config(qualifiers = "w411dp-h914dp")
class HomeDashboardTest {

    companion object {
        /**
         * Runs once for the class, before any test.
         */
        @BeforeClass @JvmStatic fun standIn() { StandInServer.iniciar() }
    }

    /** Each test starts the app anew (its Application starts Koin). */
    @After fun fim() { org.koin.core.context.stopKoin() }

    @Test
    fun atualizarOPainel() {
        val app = ApplicationProvider.getApplicationContext<android.app.Application>()
        Antigas.online()
        HomeLegada.mariaLogada()
        HomeLegada.tutorialVisto()
        val home = Robolectric.buildActivity(HomeActivity::class.java,
            Intent(app, HomeActivity::class.java).putExtra("PARAM_PULAR_INFORMATIVO", true)).setup().get()
        // Lets messages posted while the activity was set up run before the button is tapped.
        shadowOf(Looper.getMainLooper()).idle()

        home.requireViewById<View>(R.id.button_atualizar).performClick()
        val prefs = app.getSharedPreferences(app.packageName, Context.MODE_PRIVATE)
        // The block gives null until the stored session JSON has the fines flag set to true, so
        // earlier saves in the chain do not end the wait.
        val json = Antigas.esperar {
            prefs.getString("PREFERENCE_DASHBOARD_SESSION", null)?.takeIf { it.contains("\"isServicoVeiculoMultasCarregado\":true") }
        }
        // The value the wait returned is the JSON that passed the check, so it is parsed as is.
        val painel = Gson().fromJson(json, RetornoDashboard::class.java)
        assertEquals(7, painel.pontosCnh.qtdPontos)
        assertEquals(2, painel.qtdIndicacao)
        assertEquals("Sua CNH está regular.", painel.pontosCnh.statusCnh.descricaoCNH)
        val veiculos = painel.veiculos.associateBy { it.placa }
        assertEquals(2, veiculos.getValue("ABC1D23").qtdMulta)
        // A tolerance of 0.001 is needed because the amount is a Double.
        assertEquals(325.39, veiculos.getValue("ABC1D23").valorMulta, 0.001)
        assertEquals("VW/GOL 1.0", veiculos.getValue("ABC1D23").marcaModelo)
        assertEquals(0, veiculos.getValue("FGH4I56").qtdMulta)
        // A vehicle without fines has a null amount rather than 0.0.
        assertNull(veiculos.getValue("FGH4I56").valorMulta)
        // The progress bar is hidden once the chain has finished.
        assertEquals(View.GONE, home.requireViewById<View>(R.id.progressBar).visibility)

        val grade = home.requireViewById<RecyclerView>(R.id.recycler_view_menu)
        // Position 0 of the grid is the CNH item, which opens the status screen.
        grade.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        val status = shadowOf(home).nextStartedActivity
        assertEquals(StatusCnhDashboardActivity::class.java.name, status.component!!.className)
        // The status screen is built from the intent the home started and shows the description
        // loaded by the chain.
        val tela = Robolectric.buildActivity(StatusCnhDashboardActivity::class.java, status).setup().get()
        assertEquals("Sua CNH está regular.", tela.requireViewById<TextView>(R.id.status_cnh_descricao_text).text.toString())
    }

    @Test
    fun atualizarAposGirarATela() {
        val app = ApplicationProvider.getApplicationContext<android.app.Application>()
        Antigas.online()
        HomeLegada.mariaLogada()
        HomeLegada.tutorialVisto()
        val home = Robolectric.buildActivity(HomeActivity::class.java,
            Intent(app, HomeActivity::class.java).putExtra("PARAM_PULAR_INFORMATIVO", true)).setup().recreate().get()
        shadowOf(Looper.getMainLooper()).idle()

        home.requireViewById<View>(R.id.button_atualizar).performClick()
        val prefs = app.getSharedPreferences(app.packageName, Context.MODE_PRIVATE)
        // Nothing else is asserted: reaching the fines flag shows that the rebuilt home ran the
        // whole chain.
        Antigas.esperar {
            prefs.getString("PREFERENCE_DASHBOARD_SESSION", null)?.takeIf { it.contains("\"isServicoVeiculoMultasCarregado\":true") }
        }
    }
}
