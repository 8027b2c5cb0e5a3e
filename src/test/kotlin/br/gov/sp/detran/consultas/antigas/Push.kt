/*
 * Drives the app's Firebase messaging service the way a delivered push reaches it, then reads back
 * what the service stored. receber builds an intent with the receive action, a fixed "from" sender
 * and each given pair as a string extra, then creates the service and gives it one start command.
 * mensagensCurtas returns every mensagem_curta row of NOTIFICACAO_CURTA, in cursor order.
 */
package br.gov.sp.detran.consultas.antigas

import android.content.Context
import android.content.Intent
import br.gov.sp.detran.consultas.fcm.FcmDeviceSpecificMessageService
import com.google.firebase.messaging.FirebaseMessagingService
import database.DatabaseHelper
import org.robolectric.Robolectric

/** Push messages as Firebase hands them to the app's service, and what the service stored. */
object Push {

    fun receber(vararg dados: Pair<String, String>) {
        val mensagem = Intent(FirebaseMessagingService.ACTION_RECEIVE).putExtra("from", "123456789")
        // Repeated keys overwrite each other, so the last value given for a key is the one the
        // service reads.
        dados.forEach { (chave, valor) -> mensagem.putExtra(chave, valor) }
        Robolectric.buildService(FcmDeviceSpecificMessageService::class.java, mensagem).create().startCommand(0, 1)
    }

    fun mensagensCurtas(app: Context): List<String> {
        val db = DatabaseHelper.openDatabase(app)
        // use closes the cursor even if reading fails; an empty table gives an empty list.
        val lidas = db.rawQuery("SELECT mensagem_curta FROM NOTIFICACAO_CURTA", null).use { c ->
            generateSequence { if (c.moveToNext()) c.getString(0) else null }.toList()
        }
        db.close()
        return lidas
    }
}
