package br.gov.sp.detran.consultas.antigas

import android.app.DatePickerDialog
import android.content.DialogInterface
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Looper
import android.widget.EditText
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import androidx.test.core.app.ApplicationProvider
import br.gov.sp.detran.consultas.model.Usuario
import br.gov.sp.detran.standin.WsMultas
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetworkCapabilities

/** What the oldest screens' tests do as the user and as the screens' callers. */
object Antigas {

    /** The signed-in user the oldest menu hands on under "usuarioLogado" (its token from the older server). */
    fun usuario(cpf: String) = Usuario().apply { this.cpf = cpf; senha = WsMultas.entrar(cpf) }

    /** The device is online, as the tasks check before calling. */
    fun online() {
        val cm = ApplicationProvider.getApplicationContext<android.app.Application>().getSystemService(ConnectivityManager::class.java)!!
        val caps = ShadowNetworkCapabilities.newInstance()
        shadowOf(caps).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
        shadowOf(cm).setNetworkCapabilities(cm.activeNetwork, caps)
    }

    /** Runs the main thread until the condition holds (a task's answer comes back on it). */
    fun <T> esperar(oQue: () -> T?): T {
        val fim = System.currentTimeMillis() + 20_000
        while (true) {
            shadowOf(Looper.getMainLooper()).idle()
            oQue()?.let { return it }
            check(System.currentTimeMillis() < fim) { "tempo esgotado" }
            Thread.sleep(50)
        }
    }

    /** Taps a date field and picks the date on the picker it opens (month counted from zero). */
    fun escolherData(tela: FragmentActivity, campo: EditText, ano: Int, mes: Int, dia: Int) {
        campo.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val picker = tela.supportFragmentManager.findFragmentByTag("datePickerNascimento") as DialogFragment
        val dialogo = picker.dialog as DatePickerDialog
        dialogo.updateDate(ano, mes, dia)
        dialogo.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        shadowOf(Looper.getMainLooper()).idle()
    }
}
