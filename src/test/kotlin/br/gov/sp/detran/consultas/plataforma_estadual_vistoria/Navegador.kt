package br.gov.sp.detran.consultas.plataforma_estadual_vistoria

import android.app.Activity
import android.content.ComponentName
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import android.content.pm.Signature
import android.net.Uri
import net.openid.appauth.AuthorizationRequest
import net.openid.appauth.AuthorizationResponse
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.net.HttpURLConnection
import java.net.URL

/**
 * The browser the sign-in opens: installed so that AppAuth finds one, and played by the test, which
 * follows the authorize URL on the stand-in for a citizen and hands the redirect back to the app.
 */
object Navegador {
    private const val PACOTE = "com.android.chrome"

    fun instalar() {
        val pm = shadowOf(RuntimeEnvironment.getApplication().packageManager)
        pm.installPackage(PackageInfo().apply {
            packageName = PACOTE
            versionName = "120.0"
            @Suppress("DEPRECATION")
            signatures = arrayOf(Signature(ByteArray(32) { it.toByte() }))
            applicationInfo = ApplicationInfo().apply { packageName = PACOTE }
        })
        val componente = ComponentName(PACOTE, "$PACOTE.Main")
        pm.addActivityIfNotPresent(componente)
        pm.addIntentFilterForActivity(componente, IntentFilter(Intent.ACTION_VIEW).apply {
            addCategory(Intent.CATEGORY_BROWSABLE)
            addCategory(Intent.CATEGORY_DEFAULT)
            addDataScheme("http")
            addDataScheme("https")
        })
    }

    private var aberta: Intent? = null

    /** True once the app has opened the sign-in (other activities started for a result are passed over). */
    fun aberto(activity: Activity): Boolean {
        while (aberta == null) {
            val iniciada = shadowOf(activity).nextStartedActivityForResult ?: return false
            if (iniciada.intent.hasExtra("authRequest")) aberta = iniciada.intent
        }
        return true
    }

    /** Signs [cpf] in on the stand-in and returns the redirect to the activity that opened the sign-in. */
    fun autorizar(activity: Activity, cpf: String) {
        check(aberto(activity)) { "the app opened no sign-in" }
        val aberta = this.aberta!!
        this.aberta = null
        @Suppress("DEPRECATION")
        val pagina = aberta.getParcelableExtra<Intent>("authIntent")!!.data!!
        val pedido = AuthorizationRequest.jsonDeserialize(aberta.getStringExtra("authRequest")!!)
        val conexao = URL("$pagina&cpf=$cpf").openConnection() as HttpURLConnection
        conexao.instanceFollowRedirects = false
        val volta = conexao.getHeaderField("Location")
        conexao.disconnect()
        val resposta = AuthorizationResponse.Builder(pedido).fromUri(Uri.parse(volta)).build()
        shadowOf(activity).receiveResult(aberta, Activity.RESULT_OK, resposta.toIntent())
    }
}
