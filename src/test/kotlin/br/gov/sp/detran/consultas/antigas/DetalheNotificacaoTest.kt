/*
 * Stores two unread notifications for one CPF through UserRepository and opens the detail screen
 * with the first as its extra. It then checks the shown fields, the tracking section, the read
 * flag in the NOTIFICACOES table and the badge count in shared preferences. The second
 * notification exists so that, once the first is marked read, one unread remains and the badge
 * must read 1 rather than 0.
 */
package br.gov.sp.detran.consultas.antigas

import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import br.gov.sp.detran.consultas.R
import br.gov.sp.detran.consultas.activity.DetalheNotificacaoActivity
import br.gov.sp.detran.consultas.model.Notificacao
import database.DatabaseHelper
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import repository.UserRepository

/** One stored notification opened as the older list opens it (param_notificacao): shown, marked read, badge recounted. */
@RunWith(RobolectricTestRunner::class)
class DetalheNotificacaoTest {

    @Test
    fun lerUmaNotificacao() {
        val app = ApplicationProvider.getApplicationContext<android.app.Application>()
        val repositorio = UserRepository(app, 2)
        // Each stored notification starts unread (lida = 0) and keeps the id the insert returns,
        // so the later query reads that same row.
        fun guardar(mensagem: String, longa: String) = Notificacao().apply {
            cpf = "11144477735"; data = "2026-03-05 14:30:00"; lida = 0
            this.mensagem = mensagem; mensagemLonga = longa
        }.also { it.id = repositorio.insertNotificacao(it) }
        val correios = guardar("Sua CNH foi postada", "Acompanhe a entrega em www.correios.com.br com o código do AR.")
        guardar("Multa registrada", "Consulte os detalhes no aplicativo.")
        // The repository's connection is closed before the screen opens the database.
        repositorio.database.close()

        val tela = Robolectric.buildActivity(DetalheNotificacaoActivity::class.java,
            Intent(app, DetalheNotificacaoActivity::class.java).putExtra(app.getString(R.string.param_notificacao), correios)).setup().get()

        // The stored timestamp in yyyy-MM-dd HH:mm:ss form is shown as dd/MM/yyyy HH:mm, the
        // seconds dropped.
        assertEquals("05/03/2026 14:30", tela.requireViewById<TextView>(R.id.data).text.toString())
        assertEquals("Sua CNH foi postada", tela.requireViewById<TextView>(R.id.mensagem).text.toString())
        assertEquals("Acompanhe a entrega em www.correios.com.br com o código do AR.",
            tela.requireViewById<TextView>(R.id.mensagem_longa).text.toString())
        // The text names the Correios site: the tracking section shows.
        assertEquals(View.VISIBLE, tela.requireViewById<View>(R.id.correios_layout).visibility)

        // Read now in the table; one unread left, which is the home's badge.
        val db = DatabaseHelper.openDatabase(app)
        // Reads the flag straight from the table by the kept id; use closes the cursor afterwards.
        db.rawQuery("SELECT lida FROM NOTIFICACOES WHERE id = ?", arrayOf(correios.id.toString())).use {
            it.moveToFirst(); assertEquals(1, it.getInt(0))
        }
        db.close()
        val prefs = app.getSharedPreferences(app.packageName, Context.MODE_PRIVATE)
        // The default of -1 keeps a missing badge value apart from any real count.
        assertEquals(1, prefs.getInt(app.getString(R.string.prefs_show_notification_badge), -1))
    }
}
