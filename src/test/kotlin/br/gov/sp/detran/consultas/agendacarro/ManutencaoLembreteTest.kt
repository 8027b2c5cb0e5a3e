/*
 * Opens a new vehicle's first service type (Óleo) and adds maintenances through
 * AddManutencaoActivity, setting its date and time dialogs and its spinners. It then checks the
 * next-service row, the row in topList, the one pending alarm, the notification that alarm posts
 * and the service row back in the tab. novaManutencao takes the service screen's controller so it
 * can resume that screen after each save. The second test takes a shorter path: a typed daily
 * average, checking only that the form closes.
 */
package br.gov.sp.detran.consultas.agendacarro

import android.app.AlarmManager
import android.app.DatePickerDialog
import android.app.Notification
import android.app.NotificationManager
import android.app.TimePickerDialog
import android.content.Context
import android.content.DialogInterface
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.ListView
import android.widget.Spinner
import agenda.ServicoListFragment
import br.gov.sp.detran.consultas.R
import br.gov.sp.detran.consultas.activity.agendacarro.AddManutencaoActivity
import br.gov.sp.detran.consultas.activity.agendacarro.ManutencaoActivity
import org.junit.Assert.assertEquals
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

/**
 * Maintenances of a service type: two added through the form, the reminder of the next one set on
 * AlarmManager, its alarm posting the notification (AgendaCarroBroadcastReceiver), and the lists of
 * the next and the done ones.
 */
@RunWith(RobolectricTestRunner::class)
class ManutencaoLembreteTest {

    /**
     * The pattern has only digits and slashes. The same formatter parses the last maintenance date
     * and formats the expected rows, so both use the default time zone.
     */
    private val formato = SimpleDateFormat("dd/MM/yyyy", Locale.US)

    /** Each test starts the app anew (its Application starts Koin). */
    @After fun fim() { org.koin.core.context.stopKoin() }

    /** "+" on the service type's screen, then the form: date, interval, daily average, odometer, reminder time, cost, place. */
    private fun novaManutencao(tela: ActivityController<ManutencaoActivity>, dia: Int, mes: Int, ano: Int,
                               odometro: String, custo: String, local: String): AddManutencaoActivity {
        // "+" on the service screen only starts the form. The form is then built by hand from the
        // recorded intent, so it gets whatever extras that screen put.
        shadowOf(tela.get()).clickMenuItem(R.id.action_add)
        val intent = shadowOf(tela.get()).nextStartedActivity
        assertEquals(AddManutencaoActivity::class.java.name, intent.component!!.className)
        val form = Robolectric.buildActivity(AddManutencaoActivity::class.java, intent).setup().get()
        AgendaCarro.idle()
        // The calendar button opens a DatePickerDialog. Its month is 0-based, hence mes - 1.
        form.requireViewById<ImageView>(R.id.calendario_button).performClick()
        (ShadowDialog.getLatestDialog() as DatePickerDialog).apply {
            updateDate(ano, mes - 1, dia)
            getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        }
        form.requireViewById<EditText>(R.id.input_odometro_atual).setText(odometro)
        form.requireViewById<Spinner>(R.id.spinner_odometro).setSelection(1) // 10000 Km
        form.requireViewById<Spinner>(R.id.spinner_media_diaria).setSelection(1) // 15 Km a day
        // Runs the spinners' selection callbacks before the reminder button is pressed.
        AgendaCarro.idle()
        // The reminder button opens a TimePickerDialog. The 8:30 set here returns in the row and
        // in the alarm time.
        form.requireViewById<ImageView>(R.id.lembrete_button).performClick()
        (ShadowDialog.getLatestDialog() as TimePickerDialog).apply {
            updateTime(8, 30)
            getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        }
        form.requireViewById<EditText>(R.id.input_custo_total).setText(custo)
        form.requireViewById<EditText>(R.id.input_local).setText(local)
        // Saving is a menu action. On success the form finishes, which the next assertion
        // requires.
        shadowOf(form).clickMenuItem(R.id.action_save)
        AgendaCarro.idle()
        assertTrue(form.isFinishing)
        // Resuming the service screen makes it reload both of its lists.
        AgendaCarro.voltar(tela)
        return form
    }

    @Test
    fun registrarManutencaoComLembrete() {
        val agenda = AgendaCarro.abrirAgenda().get()
        AgendaCarro.novoVeiculo(agenda, "ABC1234")
        val tab = AgendaCarro.abrirVeiculo(agenda, 0)
        // Tab 1 holds the vehicle's service types, and its fragment is read from the adapter after
        // the switch.
        tab.get().tabLayout.getTabAt(1)!!.select()
        AgendaCarro.idle()
        val servicos = tab.get().adapter.fragments[1] as ServicoListFragment
        // Row 0 is the default service type, Óleo. Tapping it starts ManutencaoActivity.
        AgendaCarro.tocar(servicos.lista, 0)
        val intent = shadowOf(tab.get()).nextStartedActivity
        assertEquals(ManutencaoActivity::class.java.name, intent.component!!.className)
        val tela = Robolectric.buildActivity(ManutencaoActivity::class.java, intent).setup()
        AgendaCarro.idle()
        assertEquals("Óleo", tela.get().supportActionBar!!.title.toString())
        // Before any maintenance, the screen shows its empty text for upcoming services.
        assertEquals(View.VISIBLE, tela.get().requireViewById<View>(R.id.emptyUpcomingText).visibility)

        novaManutencao(tela, 10, 1, 2026, "30000", "250,00", "Oficina Central")
        // This later maintenance, 05/06/2026 at 34000 Km, is the one the next service is counted
        // from.
        novaManutencao(tela, 5, 6, 2026, "34000", "260,00", "Posto Sul")

        // Next service: 10000 Km at 15 Km a day is 666 days after the last one, at 34000 + 10000 Km.
        val proxima = Calendar.getInstance().apply {
            // Parse gives midnight of 05/06/2026. Adding 666 days gives the expected next-service
            // date.
            time = formato.parse("05/06/2026")!!
            add(Calendar.DATE, 666)
        }
        val upcoming = tela.get().requireViewById<ListView>(R.id.upcomingList)
        assertEquals(listOf("Próximo serviço: ${formato.format(proxima.time)} | Com 44000 Km - lembrete às 8:30"),
            AgendaCarro.linhas(upcoming))
        // As asserted, topList holds only the 10/01 maintenance and not the 05/06 one.
        assertEquals(listOf("10/01/2026 - 30000 Km | R$ 250,00 - Oficina Central"),
            AgendaCarro.linhas(tela.get().requireViewById(R.id.topList)))

        // One reminder is pending, the last one saved: the next service's day at 8:30.
        val alarmes = shadowOf(AgendaCarro.app.getSystemService(AlarmManager::class.java))
        // single fails if the first save's alarm were still scheduled next to the second.
        val alarme = alarmes.scheduledAlarms.single()
        // The parsed date already has zero milliseconds. The comparison is also cut to whole
        // seconds, so milliseconds cannot differ.
        proxima.set(Calendar.HOUR_OF_DAY, 8); proxima.set(Calendar.MINUTE, 30); proxima.set(Calendar.SECOND, 0)
        assertEquals(proxima.timeInMillis / 1000, alarme.triggerAtTime / 1000)
        // RTC_WAKEUP means the trigger is wall-clock time and wakes the device.
        assertEquals(AlarmManager.RTC_WAKEUP, alarme.type)

        // The alarm goes off: the receiver posts the reminder.
        alarmes.fireAlarm(alarme)
        // fireAlarm delivers the alarm's PendingIntent, and the idle lets the receiver run and
        // post.
        AgendaCarro.idle()
        val notificacoes = shadowOf(AgendaCarro.app.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager)
        val notificacao = notificacoes.allNotifications.single()
        assertEquals("Detran: Manutenção", notificacao.extras.getCharSequence(Notification.EXTRA_TITLE).toString())
        // The sub text carries the service type's name in upper case.
        assertEquals("Manutenção: ÓLEO", notificacao.extras.getCharSequence(Notification.EXTRA_SUB_TEXT).toString())
        // The notification's tap leads back to ManutencaoActivity.
        assertEquals(ManutencaoActivity::class.java.name, shadowOf(notificacao.contentIntent).savedIntent.component!!.className)

        // The service type shows its next date in the vehicle's services tab.
        AgendaCarro.voltar(tab)
        // Resuming the tab reloads the services list, which now shows the next date in place of
        // "Nenhuma manutenção registrada".
        assertEquals(listOf("Óleo | Próximo: ${formato.format(proxima.time)}"), AgendaCarro.linhas(servicos.lista))
    }

    /** A daily average of its own ("Outro"), typed with a decimal comma: the maintenance is saved. */
    @Test
    fun mediaDiariaComVirgula() {
        val agenda = AgendaCarro.abrirAgenda().get()
        AgendaCarro.novoVeiculo(agenda, "ABC1234")
        val tab = AgendaCarro.abrirVeiculo(agenda, 0)
        tab.get().tabLayout.getTabAt(1)!!.select()
        AgendaCarro.idle()
        // Same path to the Óleo screen as above, without checking the started components.
        AgendaCarro.tocar((tab.get().adapter.fragments[1] as ServicoListFragment).lista, 0)
        val tela = Robolectric.buildActivity(ManutencaoActivity::class.java, shadowOf(tab.get()).nextStartedActivity).setup()
        AgendaCarro.idle()
        shadowOf(tela.get()).clickMenuItem(R.id.action_add)
        // No date or reminder is set here; the form is still expected to save.
        val form = Robolectric.buildActivity(AddManutencaoActivity::class.java, shadowOf(tela.get()).nextStartedActivity).setup().get()
        AgendaCarro.idle()
        form.requireViewById<EditText>(R.id.input_odometro_atual).setText("30000")
        form.requireViewById<Spinner>(R.id.spinner_odometro).setSelection(1) // 10000 Km
        form.requireViewById<Spinner>(R.id.spinner_media_diaria).setSelection(3) // Outro
        // Lets the "Outro" selection take effect before the own daily average is typed.
        AgendaCarro.idle()
        // 12,5 uses a decimal comma. The form finishing below shows it was accepted.
        form.requireViewById<EditText>(R.id.input_media_diaria).setText("12,5")
        shadowOf(form).clickMenuItem(R.id.action_save)
        AgendaCarro.idle()
        assertTrue(form.isFinishing)
    }
}
