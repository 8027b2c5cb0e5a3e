/*
 * Builds and launches an OpenID Connect authorization-code request for the sign scope through
 * AppAuth, so that the result reopens MainActivity with the vehicle attached. Callers build the
 * request and the completion intent first, then pass both to performAuthRequest. The vehicle is
 * serialized once, at construction.
 */
package br.gov.sp.detran.consultas.ui.componets

import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import br.gov.sp.detran.consultas.BaseUrl
import br.gov.sp.detran.consultas.MainActivity
import br.gov.sp.detran.consultas.ui.model.licenciamento.Veiculo
import com.google.gson.Gson
import net.openid.appauth.AuthorizationRequest
import net.openid.appauth.AuthorizationService
import net.openid.appauth.AuthorizationServiceConfiguration

class AuthService(
    private val context: Context,
    veiculo: Veiculo?
) {
    /**
     * Gson turns a null vehicle into the text null, and the JSON is percent-encoded before it goes
     * into the intent extra.
     */
    val veiculoJson: String = Uri.encode(Gson().toJson(veiculo))
    fun createAuthRequest(): AuthorizationRequest {
        val config = AuthorizationServiceConfiguration(
            Uri.parse(BaseUrl.ASSINADOR_TDV.toString()),
            Uri.parse("${BaseUrl.LOGIN}/protocol/openid-connect/token")
        )

        return AuthorizationRequest.Builder(
            config,
            BaseUrl.CLIENT_ID_ASSINATURA_TDV,
            "code",
            Uri.parse("spgovbr://localhost/appspgovbr/iti/oauth_redirect.html")
        )
            .setScope("sign")
            .setAdditionalParameters(mapOf("prefersEphemeralSession" to "false"))
            .build()
    }

    fun createPendingIntent(): PendingIntent {
        val flags = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            // From Android 12 the intent must be mutable so that AppAuth can add the authorization
            // response extras when it fires.
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_MUTABLE
        } else {
            PendingIntent.FLAG_UPDATE_CURRENT
        }

        // Request code 0 with FLAG_UPDATE_CURRENT means a later call replaces the extras of an
        // earlier pending intent for MainActivity.
        val pendingIntent = PendingIntent.getActivity(
            context,
            0,
            Intent(context, MainActivity::class.java).apply {
                putExtra("navigateTo", "releaseToken")
                putExtra("veiculoJson", veiculoJson)

            },
            flags
        )
        return pendingIntent
    }

    fun performAuthRequest(authRequest: AuthorizationRequest, pendingIntent: PendingIntent) {
        val service = AuthorizationService(context)
        try {
            service.performAuthorizationRequest(authRequest, pendingIntent)
        } finally {
            // dispose runs even if launching throws.
            service.dispose()
        }
    }
}
