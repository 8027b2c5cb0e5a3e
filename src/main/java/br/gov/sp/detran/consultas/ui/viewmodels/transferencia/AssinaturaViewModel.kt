/*
 * Builds an OpenID Connect authorization-code request with AppAuth for the signing service and
 * exposes the resulting browser intent through a StateFlow for the UI to launch.
 * iniciarAutenticacao must run before authIntent holds anything; extractCodeFromIntent then reads
 * the code from the redirect URL, and onCleared releases the service.
 */
package br.gov.sp.detran.consultas.ui.viewmodels.transferencia

import android.app.Application
import android.content.Intent
import android.net.Uri

import androidx.lifecycle.AndroidViewModel

import br.gov.sp.detran.consultas.BaseUrl

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

import net.openid.appauth.AuthorizationRequest
import net.openid.appauth.AuthorizationService
import net.openid.appauth.AuthorizationServiceConfiguration

class AssinaturaViewModel(application: Application) : AndroidViewModel(application) {
    private val context = getApplication<Application>()
    private val _authIntent = MutableStateFlow<Intent?>(null)
    val authIntent: StateFlow<Intent?> = _authIntent

    /**
     * Held for the whole ViewModel lifetime so the intent it creates stays usable; it is disposed
     * in onCleared.
     */
    private val authService = AuthorizationService(context)

    fun iniciarAutenticacao() {
        val config = AuthorizationServiceConfiguration(
            Uri.parse(BaseUrl.ASSINADOR_TDV),
            Uri.parse("${BaseUrl.LOGIN}/protocol/openid-connect/token")
        )

        val request = AuthorizationRequest.Builder(
            config,
            BaseUrl.CLIENT_ID_ASSINATURA_TDV,
            "code",
            Uri.parse(BaseUrl.REDIRECT_ASSINATURA_TDV)
        )
            .setScope("sign")
            .setAdditionalParameters(
                mapOf("prefersEphemeralSession" to "false")
            )
            .build()

        val intent = authService.getAuthorizationRequestIntent(request)
        // Publishing a new Intent each time lets observers react to every call, even when the
        // request is the same.
        _authIntent.value = intent
    }

    fun extractCodeFromIntent(url: String): String? {
        val regex = "code=([^&]+)".toRegex()
        return regex.find(url)?.groupValues?.get(1)
    }

    override fun onCleared() {
        // Released before super.onCleared so the service's resources do not outlive the ViewModel.
        authService.dispose()
        super.onCleared()
    }
}
