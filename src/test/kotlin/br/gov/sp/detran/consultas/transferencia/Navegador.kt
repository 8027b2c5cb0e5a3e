package br.gov.sp.detran.consultas.transferencia

import android.app.Activity
import android.content.ComponentName
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import android.content.pm.Signature
import android.net.Uri
import androidx.test.core.app.ApplicationProvider
import java.net.HttpURLConnection
import java.net.URL
import net.openid.appauth.AuthorizationException
import net.openid.appauth.AuthorizationRequest
import net.openid.appauth.AuthorizationResponse
import org.robolectric.Shadows.shadowOf

/**
 * The test's browser for AppAuth (the state's sign-in and the ITI signer): a browser package the
 * app's AuthorizationService can pick, and the browser's part of an authorization request the app
 * started, played against the stand-in for the citizen [cpf].
 */
object Navegador {
    private const val PACOTE = "br.gov.sp.detran.teste.navegador"

    fun instalar() {
        val app = ApplicationProvider.getApplicationContext<android.app.Application>()
        val pm = shadowOf(app.packageManager)
        val componente = ComponentName(PACOTE, "$PACOTE.Navegador")
        pm.installPackage(PackageInfo().apply {
            packageName = PACOTE
            applicationInfo = ApplicationInfo().apply { packageName = PACOTE }
            @Suppress("DEPRECATION")
            signatures = arrayOf(Signature("00"))
        })
        pm.addActivityIfNotPresent(componente)
        pm.addIntentFilterForActivity(componente, IntentFilter(Intent.ACTION_VIEW).apply {
            addCategory(Intent.CATEGORY_BROWSABLE)
            addCategory(Intent.CATEGORY_DEFAULT)
            addDataScheme("http")
            addDataScheme("https")
        })
    }

    /**
     * Takes the authorization request [activity] just started for a result, follows its URL on the
     * stand-in (with "cpf" for the citizen) and hands the redirect back as AppAuth's activity would.
     */
    fun responder(activity: Activity, cpf: String) {
        val shadow = shadowOf(activity)
        val iniciada = generateSequence { shadow.nextStartedActivityForResult }
            .first { it.intent.hasExtra("authRequest") }
        @Suppress("DEPRECATION")
        val paraNavegador = iniciada.intent.getParcelableExtra<Intent>("authIntent")!!
        val url = paraNavegador.data!!.buildUpon().appendQueryParameter("cpf", cpf).build().toString()
        val conexao = URL(url).openConnection() as HttpURLConnection
        conexao.instanceFollowRedirects = false
        val volta = Uri.parse(conexao.getHeaderField("Location"))
        conexao.disconnect()
        val pedido = AuthorizationRequest.jsonDeserialize(iniciada.intent.getStringExtra("authRequest")!!)
        val dados = if (volta.getQueryParameter("error") != null) AuthorizationException.fromOAuthRedirect(volta).toIntent()
        else AuthorizationResponse.Builder(pedido).fromUri(volta).build().toIntent()
        shadow.receiveResult(iniciada.intent, Activity.RESULT_OK, dados)
    }
}
