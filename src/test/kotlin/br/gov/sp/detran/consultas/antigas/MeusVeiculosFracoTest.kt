/*
 * Stores vehicles under two CPFs, opens VeiculosUsuarioFracoActivity for Maria's CPF and reads the
 * plates by binding each row of its RecyclerView. It then opens the vehicle form from the menu,
 * fills it in, saves, and passes the form's result back to the list by hand. The form and the list
 * are separate Robolectric activities, so the list only hears of the result through receiveResult;
 * the same RecyclerView is read again afterwards.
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
 * My vehicles with a weak login: the list shows the vehicles stored for the user's CPF (not
 * another CPF's); "add" opens the vehicle form for a result, and the vehicle it stores shows once
 * the form answers RESULT_OK. With none stored, the screen says so.
 */
@RunWith(LegadoTestRunner::class)
@ConscryptMode(ConscryptMode.Mode.OFF)
class MeusVeiculosFracoTest {

    /**
     * The user for the CPF goes under the intent_user key; setup() runs the whole lifecycle, so
     * the list is already filled when this returns.
     */
    private fun abrir(cpf: String): VeiculosUsuarioFracoActivity {
        val app = ApplicationProvider.getApplicationContext<android.app.Application>()
        return Robolectric.buildActivity(VeiculosUsuarioFracoActivity::class.java,
            Intent(app, VeiculosUsuarioFracoActivity::class.java)
                .putExtra(app.getString(R.string.intent_user), MeusVeiculos.usuario(cpf))).setup().get()
    }

    @Test
    fun listarEIncluirVeiculosGuardadosParaOCpf() {
        MeusVeiculos.guardar(MeusVeiculos.MARIA, "ABC1D23", "12345678901")
        // A vehicle under another CPF, stored so that the plates read below prove the list filters
        // by the user's CPF.
        MeusVeiculos.guardar("98765432100", "XYZ9A87", "11111111111")
        val tela = abrir(MeusVeiculos.MARIA)
        val lista = tela.requireViewById<RecyclerView>(R.id.list_veiculos)
        assertEquals(listOf("ABC1D23"), MeusVeiculos.placas(lista))

        shadowOf(tela).clickMenuItem(R.id.addveiculo)
        val paraForm = shadowOf(tela).nextStartedActivityForResult
        assertEquals(DetVeiculosActivity::class.java.name, paraForm.intent.component!!.className)
        // Request code 1 is what the form is started with; receiveResult below answers with this
        // same intent.
        assertEquals(1, paraForm.requestCode)
        val form = Robolectric.buildActivity(DetVeiculosActivity::class.java, paraForm.intent).setup().get()
        // The plate is typed in two lower-case parts; the list later shows DEF4G56, so the form
        // joins them and upper-cases them before storing.
        form.requireViewById<EditText>(R.id.placaInicio).setText("def")
        form.requireViewById<EditText>(R.id.placaFim).setText("4g56")
        form.requireViewById<EditText>(R.id.renavam).setText("98765432109")
        form.requireViewById<Button>(R.id.salvar).performClick()
        assertEquals(Activity.RESULT_OK, shadowOf(form).resultCode)
        // The data intent is null, so the list can only show the new vehicle by reading storage
        // again, not from the returned data.
        shadowOf(tela).receiveResult(paraForm.intent, Activity.RESULT_OK, null)

        assertEquals(listOf("ABC1D23", "DEF4G56"), MeusVeiculos.placas(lista))
    }
}
