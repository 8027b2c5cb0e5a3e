/*
 * Builds WorkerParameters by hand so that CheckNotificacao can run without WorkManager, and calls
 * doWork directly. It then reads the notification posted with id 0 and the intent behind its
 * PendingIntent. Next it saves a signed-in user and an older stored notification, and opens
 * NotificacoesActivity. That screen's list must hold exactly one row, built from the worker's
 * input.
 */
package br.gov.sp.detran.consultas.antigas

import android.app.Notification
import android.app.NotificationManager
import android.widget.ListView
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import androidx.work.Data
import androidx.work.ListenableWorker
import androidx.work.ForegroundUpdater
import androidx.work.ProgressUpdater
import androidx.work.WorkerFactory
import androidx.work.WorkerParameters
import androidx.work.impl.utils.taskexecutor.WorkManagerTaskExecutor
import br.gov.sp.detran.consultas.R
import br.gov.sp.detran.consultas.activity.HomeActivity
import br.gov.sp.detran.consultas.activity.NotificacoesActivity
import br.gov.sp.detran.consultas.model.Notificacao
import br.gov.sp.detran.consultas.model.User
import br.gov.sp.detran.consultas.work.CheckNotificacao
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.ConscryptMode
import repository.UserRepository
import java.util.UUID
import java.util.concurrent.Executor

/**
 * The worker's notification: posted from its input, opening the older home, and kept so that the
 * older list, for the signed-in user, shows it in place of the stored rows.
 */
@RunWith(LegadoTestRunner::class)
@ConscryptMode(ConscryptMode.Mode.OFF)
class TrabalhoNotificacaoTest {

    @Test
    fun notificacaoDoTrabalho() {
        val app = ApplicationProvider.getApplicationContext<android.app.Application>()
        // Input keys the worker reads. PARAM_TITULO becomes the notification text, while the app
        // name is the notification title. The full yyyy-MM-dd HH:mm:ss timestamp shows on the list
        // as dd/MM/yyyy HH:mm.
        val entrada = Data.Builder().putString("PARAM_TITULO", "Renove sua CNH")
            .putString("PARAM_DESCRICAO", "A renovação agora é pelo aplicativo.")
            .putString("PARAM_DATA", "2020-06-26").putString("PARAM_DATA_COMPLETA", "2020-06-26 10:00:00").build()
        // Runs each task on the calling thread, so all the work has finished before doWork
        // returns.
        val direto = Executor { it.run() }
        // Run attempt count 1 and generation 0; the two updaters throw if the worker reports
        // progress or asks to run in the foreground.
        val parametros = WorkerParameters(UUID.randomUUID(), entrada, emptyList(), WorkerParameters.RuntimeExtras(), 1, 0,
            direto, WorkManagerTaskExecutor(direto), WorkerFactory.getDefaultWorkerFactory(),
            ProgressUpdater { _, _, _ -> error("sem progresso") }, ForegroundUpdater { _, _, _ -> error("sem primeiro plano") })
        // As WorkManager runs a Worker: its doWork on the background executor.
        assertTrue(CheckNotificacao(app, parametros).doWork() is ListenableWorker.Result.Success)

        // The worker posts under id 0, so that is the only id read here.
        val notificacao = shadowOf(app.getSystemService(NotificationManager::class.java)).getNotification(0)
        assertEquals(app.getString(R.string.app_name), notificacao.extras.getCharSequence(Notification.EXTRA_TITLE).toString())
        assertEquals("Renove sua CNH", notificacao.extras.getCharSequence(Notification.EXTRA_TEXT).toString())
        // The last intent saved for the PendingIntent is the one that a tap on the notification
        // starts.
        val abre = shadowOf(notificacao.contentIntent).savedIntents.last()
        assertEquals(HomeActivity::class.java.name, abre.component!!.className)
        assertTrue(abre.getBooleanExtra("IS_NOTIFICATION", false))

        // The list, for a signed-in user, replaces its rows with the worker's notification.
        val repositorio = UserRepository(app, 2)
        // logado = 1 marks the user as signed in, which is what makes the list use the worker's
        // notification.
        repositorio.save(User().apply { cpfCnpj = "11144477735"; nome = "MARIA"; logado = 1 })
        // An older, already read row; its absence from the list shows it was replaced.
        repositorio.insertNotificacao(Notificacao().apply {
            cpf = "11144477735"; data = "2020-06-01 08:00:00"; lida = 1; mensagem = "Antiga"; mensagemLonga = "Antiga."
        })
        // Closed before the screen opens the same storage.
        repositorio.database.close()
        // Started with no extras; the screen finds the user from storage.
        val tela = Robolectric.buildActivity(NotificacoesActivity::class.java).setup().get()
        val lista = tela.requireViewById<ListView>(R.id.list)
        // One row despite the stored one, so the list replaced its rows instead of adding to them.
        assertEquals(1, lista.adapter.count)
        val linha = lista.adapter.getView(0, null, lista)
        assertEquals("Renove sua CNH", linha.requireViewById<TextView>(R.id.mensagem).text.toString())
        assertEquals("26/06/2020 10:00", linha.requireViewById<TextView>(R.id.data).text.toString())
        // The row's item is a Notificacao whose long text is the worker's PARAM_DESCRICAO.
        assertEquals("A renovação agora é pelo aplicativo.", (lista.adapter.getItem(0) as Notificacao).mensagemLonga)
    }
}
