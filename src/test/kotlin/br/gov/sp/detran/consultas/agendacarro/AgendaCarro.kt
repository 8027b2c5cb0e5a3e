package br.gov.sp.detran.consultas.agendacarro

import android.app.Application
import android.content.DialogInterface
import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.Button
import android.widget.CheckBox
import android.widget.EditText
import android.widget.ImageView
import android.widget.ListView
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import br.gov.sp.detran.consultas.R
import br.gov.sp.detran.consultas.activity.agendacarro.AddAbastecimentoActivity
import br.gov.sp.detran.consultas.activity.agendacarro.AgendaCarroActivity
import br.gov.sp.detran.consultas.activity.agendacarro.TabControleAgendaCarro
import org.junit.Assert.assertEquals
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowAlertDialog

/** What the car diary's tests do as the user: the diary's vehicles, a vehicle's tabs and the fill-up form. */
object AgendaCarro {

    val app: Application get() = ApplicationProvider.getApplicationContext()

    fun idle() = shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(50))

    /** The diary as the menu opens it. */
    fun abrirAgenda(): ActivityController<AgendaCarroActivity> =
        Robolectric.buildActivity(AgendaCarroActivity::class.java, Intent(app, AgendaCarroActivity::class.java)).setup()

    /** "+" on the diary, the plate typed in the dialog, "OK". */
    fun novoVeiculo(agenda: AgendaCarroActivity, placa: String) {
        shadowOf(agenda).clickMenuItem(R.id.action_add)
        val dialogo = ShadowAlertDialog.getLatestAlertDialog()
        (shadowOf(dialogo).view as EditText).setText(placa)
        dialogo.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        idle()
    }

    /** The texts of a list's rows (title and detail of the diary's rows). */
    fun linhas(lista: ListView): List<String> = (0 until lista.adapter.count).map { i ->
        val linha = lista.adapter.getView(i, null, lista)
        val detalhe = linha.requireViewById<TextView>(R.id.item_agenda_detalhe)
        linha.requireViewById<TextView>(R.id.item_agenda_titulo).text.toString() +
            (if (detalhe.visibility == View.VISIBLE && detalhe.text.isNotEmpty()) " | " + detalhe.text else "")
    }

    fun tocar(lista: ListView, posicao: Int) {
        lista.performItemClick(lista.adapter.getView(posicao, null, lista), posicao, posicao.toLong())
        idle()
    }

    /** Taps the vehicle in the diary and opens its tabs as the tap starts them. */
    fun abrirVeiculo(agenda: AgendaCarroActivity, posicao: Int): ActivityController<TabControleAgendaCarro> {
        tocar(agenda.listaVeiculos, posicao)
        val intent = shadowOf(agenda).nextStartedActivity
        assertEquals(TabControleAgendaCarro::class.java.name, intent.component!!.className)
        return Robolectric.buildActivity(TabControleAgendaCarro::class.java, intent).setup().also { idle() }
    }

    /** Back on a screen after another one closed: it resumes and reloads. */
    fun voltar(controller: ActivityController<*>) {
        controller.pause().resume()
        idle()
    }

    /** "+" on the fill-ups tab: the form, as the tab starts it. */
    fun abrirFormulario(tab: TabControleAgendaCarro): AddAbastecimentoActivity {
        shadowOf(tab).clickMenuItem(R.drawable.agenda_action_add)
        val intent = shadowOf(tab).nextStartedActivity
        assertEquals(AddAbastecimentoActivity::class.java.name, intent.component!!.className)
        return Robolectric.buildActivity(AddAbastecimentoActivity::class.java, intent).setup().get().also { idle() }
    }

    /** Fills the form: the date through its date-and-time dialog, then the numbers as typed, the full-tank box. */
    fun preencher(form: AddAbastecimentoActivity, dia: Int, mes: Int, ano: Int, odometro: String, preco: String,
                  total: String, litros: String, cheio: Boolean) {
        form.requireViewById<ImageView>(R.id.imageViewData).performClick()
        form.dateTimeDialog.datePicker.updateDate(ano, mes - 1, dia)
        form.dateTimeDialog.okButton.performClick()
        form.requireViewById<EditText>(R.id.odometroField).setText(odometro)
        form.requireViewById<EditText>(R.id.custoUnitarioField).setText(preco)
        form.requireViewById<EditText>(R.id.custoTotalField).setText(total)
        form.requireViewById<EditText>(R.id.litrosField).setText(litros)
        if (cheio) form.requireViewById<CheckBox>(R.id.tanqueCheioCheckBox).performClick()
        idle()
    }

    fun salvar(form: AddAbastecimentoActivity) {
        form.requireViewById<Button>(R.id.button1).performClick()
        idle()
    }

    /** A whole fill-up from the tab: form, save, back on the tab. Returns the form (closed when saved). */
    fun novoAbastecimento(tab: ActivityController<TabControleAgendaCarro>, dia: Int, mes: Int, ano: Int, odometro: String,
                          preco: String, total: String, litros: String, cheio: Boolean): AddAbastecimentoActivity {
        val form = abrirFormulario(tab.get())
        preencher(form, dia, mes, ano, odometro, preco, total, litros, cheio)
        salvar(form)
        voltar(tab)
        return form
    }

    /** Runs the main thread until the condition holds (a task's answer comes back on it). */
    fun <T> esperar(oQue: () -> T?): T {
        val fim = System.currentTimeMillis() + 20_000
        while (true) {
            idle()
            oQue()?.let { return it }
            check(System.currentTimeMillis() < fim) { "tempo esgotado" }
            Thread.sleep(50)
        }
    }
}
