/*
 * Opens the weak-login vehicle screen for a CPF that has no stored vehicle while a different CPF
 * does have one. It then checks that the screen shows its empty state and does not list the other
 * CPF's vehicle. The activity is built through Robolectric's setup(), so work done in onCreate
 * through onResume has already run when the views are read.
 */
package br.gov.sp.detran.consultas.antigas

import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import br.gov.sp.detran.consultas.R
import br.gov.sp.detran.consultas.activity.DetVeiculosActivity
import br.gov.sp.detran.consultas.activity.VeiculosUsuarioFracoActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.ConscryptMode

/**
 * My vehicles with a weak login and none stored for the CPF (another CPF has one): the list is
 * hidden and the screen says that no vehicle is registered.
 */
@RunWith(LegadoTestRunner::class)
@ConscryptMode(ConscryptMode.Mode.OFF)
class MeusVeiculosFracoVazioTest {

    /**
     * The user goes in under the key named by R.string.intent_user, so the extra's name follows
     * that string resource.
     */
    private fun abrir(cpf: String): VeiculosUsuarioFracoActivity {
        val app = ApplicationProvider.getApplicationContext<android.app.Application>()
        return Robolectric.buildActivity(VeiculosUsuarioFracoActivity::class.java,
            Intent(app, VeiculosUsuarioFracoActivity::class.java)
                .putExtra(app.getString(R.string.intent_user), MeusVeiculos.usuario(cpf))).setup().get()
    }

    @Test
    fun semVeiculosGuardados() {
        // The vehicle is stored under a CPF other than MARIA's. If the screen ignored the CPF,
        // this vehicle would be listed and the asserts below would fail.
        MeusVeiculos.guardar("98765432100", "XYZ9A87", "11111111111")
        val tela = abrir(MeusVeiculos.MARIA)
        assertEquals(View.GONE, tela.requireViewById<RecyclerView>(R.id.list_veiculos).visibility)
        assertEquals(View.VISIBLE, tela.requireViewById<View>(R.id.layout_empty).visibility)
        assertEquals("Nenhum veículo cadastrado.", tela.requireViewById<TextView>(R.id.text_empty).text.toString())
    }
}
