package br.gov.sp.detran.consultas.antigas

import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.os.Looper
import android.widget.EditText
import androidx.appcompat.app.AlertDialog
import androidx.test.core.app.ApplicationProvider
import br.gov.sp.detran.consultas.util.Constantes
import br.gov.sp.detran.standin.StandInServer
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/** What the portal account tests do as the user and as the screens' callers. */
object Portal {
    val app: android.app.Application get() = ApplicationProvider.getApplicationContext()

    /** The screen started as its callers start it, with their extras. */
    fun <T : Activity> abrir(tela: Class<T>, extras: Intent.() -> Unit = {}): T =
        Robolectric.buildActivity(tela, Intent(app, tela).apply(extras)).setup().get()

    fun digitar(tela: Activity, campo: Int, texto: String) = tela.findViewById<EditText>(campo)!!.setText(texto)

    fun tocar(tela: Activity, botao: Int) {
        tela.findViewById<android.view.View>(botao)!!.performClick()
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** Taps a button of the dialog now showing (DialogUtils' dialogs). */
    fun responder(botao: Int = DialogInterface.BUTTON_POSITIVE) {
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(botao).performClick()
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** How many requests reached the stand-in at the portal address (its path after PortalWeb/api/). */
    fun chamadasA(url: String): Int {
        val caminho = url.substringAfter("PortalWeb/api/")
        return StandInServer.chamadas.count { it.substringAfter("PortalWeb/api/") == caminho }
    }

    /** The portal's operations at hidden addresses are not served: the tasks tell this failure. */
    const val FALHA = "Problemas de conexão com o servidor, tente novamente."

    /** Hidden addresses: used through the app's own constants, never written out. */
    val autenticar get() = Constantes.urlOperacoesRota4
}
