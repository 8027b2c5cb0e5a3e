package br.gov.sp.detran.consultas.antigas

import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Looper
import android.widget.EditText
import androidx.appcompat.app.AlertDialog
import androidx.test.core.app.ApplicationProvider
import br.gov.sp.detran.consultas.R
import br.gov.sp.detran.consultas.activity.cadastroportal.LoginPortalActivity
import br.gov.sp.detran.consultas.util.Constantes
import br.gov.sp.detran.standin.StandInServer
import org.junit.Assert.assertEquals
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

    /** CPF and password typed on the portal login (opened bare, or the one given) and "Entrar" tapped. */
    fun entrar(cpf: String, senha: String, tela: LoginPortalActivity = abrir(LoginPortalActivity::class.java)): LoginPortalActivity {
        digitar(tela, R.id.edtCpfCnpj, cpf)
        digitar(tela, R.id.edtSenha, senha)
        tocar(tela, R.id.btn_entrar)
        return tela
    }

    /**
     * The screen the given one starts next, of the class expected, once started: a permission request
     * the screen made before (Android starts it as an activity too) is passed over, not taken for it.
     */
    fun proxima(tela: Activity, classe: Class<out Activity>): Intent =
        Antigas.esperar { shadowOf(tela).nextStartedActivity?.takeIf { it.action != PackageManager.ACTION_REQUEST_PERMISSIONS } }
            .also { assertEquals(classe.name, it.component!!.className) }

    /** Hidden addresses: used through the app's own constants, never written out. */
    val autenticar get() = Constantes.urlOperacoesRota4
}
