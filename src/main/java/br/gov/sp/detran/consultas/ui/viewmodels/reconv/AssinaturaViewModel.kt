/*
 * Drives an OAuth authorization-code sign-in for signing a consignment contract, then sends the
 * resulting code to the signing endpoint. iniciarAutenticacaoAssinatura builds an AppAuth request,
 * stores the browser intent in the state and emits it as a one-off event for the screen to launch.
 * When the redirect returns, handleAuthResponse must be called with that result intent, and it
 * posts the code through the Retrofit API. Both steps report progress and outcome only through
 * AssinaturaUiState, and the AuthorizationService held here is disposed when the view model is
 * cleared.
 */
package br.gov.sp.detran.consultas.ui.viewmodels.reconv

import android.app.Application
import android.content.Intent
import android.net.Uri
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.viewModelScope
import br.gov.sp.detran.consultas.BaseUrl
import br.gov.sp.detran.consultas.ui.data.RetrofitInstance
import br.gov.sp.detran.consultas.ui.events.reconv.AssinaturaUiEvent
import br.gov.sp.detran.consultas.ui.model.ExceptionError
import br.gov.sp.detran.consultas.ui.model.reconv.AssinaturaMode
import br.gov.sp.detran.consultas.ui.model.reconv.ReconvParams
import br.gov.sp.detran.consultas.ui.model.reconv.request.AssinaturaRequest
import br.gov.sp.detran.consultas.ui.states.reconv.AssinaturaUiState
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import net.openid.appauth.AuthorizationException
import net.openid.appauth.AuthorizationRequest
import net.openid.appauth.AuthorizationResponse
import net.openid.appauth.AuthorizationService
import net.openid.appauth.AuthorizationServiceConfiguration
import net.openid.appauth.ResponseTypeValues

class AssinaturaViewModel(application: Application) :
    AndroidViewModel(application) {
    /**
     * Single source of screen state; every step changes it with update and copy, so fields not
     * named in a given copy keep their earlier values.
     */
    private val _uiState = MutableStateFlow(
        AssinaturaUiState()
    )

    val uiState = _uiState.asStateFlow()

    /**
     * Has no replay, so an OnLauchAuth emitted while nobody collects is dropped rather than kept
     * for a later collector; the same intent also stays in uiState.
     */
    private val _uiEvent = MutableSharedFlow<AssinaturaUiEvent>()
    val uiEvent = _uiEvent.asSharedFlow()

    /**
     * Uses the Application context rather than an Activity, so the service lives as long as the
     * view model and not just one screen instance.
     */
    private val context = getApplication<Application>()
    private val authService = AuthorizationService(context)

    /**
     * Only starts the flow; the outcome arrives later through handleAuthResponse, not as a return
     * value.
     */
    fun iniciarAutenticacaoAssinatura() {
        viewModelScope.launch {
            _uiState.update { it.copy(isLoadingScreen = true) }
            try {
                val assinadorTdvUri = Uri.parse(BaseUrl.ASSINADOR_TDV)
                val tokenUri = Uri.parse(BaseUrl.LOGIN + "/protocol/openid-connect/token")

                // Authorization goes to the signing service while the token endpoint is derived
                // from the login base URL; this class never calls the token endpoint itself, since
                // the code is sent to the API instead.
                val serviceConfig = AuthorizationServiceConfiguration(
                    assinadorTdvUri,
                    tokenUri,
                )

                // Requests an authorization code, not a token, with scope sign; the redirect URI
                // given here is where the result intent will arrive.
                val request =
                    AuthorizationRequest.Builder(
                        serviceConfig,
                        BaseUrl.CLIENT_ID_ASSINATURA_RECONV,
                        ResponseTypeValues.CODE,
                        Uri.parse(BaseUrl.REDIRECT_ASSINATURA_RECONV)
                    )
                        .setScope("sign")
                        .setAdditionalParameters(
                            mapOf(
                                "prefersEphemeralSession" to "false",
                            )
                        )
                        .build()

                val authIntent = authService.getAuthorizationRequestIntent(request)

                // Loading is cleared and the mode becomes ASSINANDO before the event is sent, so
                // the screen already shows the signing state when it launches the browser.
                _uiState.update { it.copy(authIntent = authIntent, mode = AssinaturaMode.ASSINANDO, isLoadingScreen = false) }
                _uiEvent.emit(AssinaturaUiEvent.OnLauchAuth(intent = authIntent))

            } catch (e: Exception) {
                // Any failure while building the request becomes a generic message, with the
                // exception text kept separately in errorMessage.
                _uiState.update {
                    it.copy(
                        exceptionError = ExceptionError(
                            title = "Opa, algo deu errado!",
                            message = "Parece que tivemos um problema ao processar a solicitação. Nossa equipe já está de olho nisso! " +
                                    "Tente novamente mais tarde.",
                            errorMessage = e.message
                        )
                    )
                }
            }
        }
    }

    /**
     * params.registro is used both as the path id and inside the request body.
     */
    fun handleAuthResponse(intent: Intent, params: ReconvParams) {
        viewModelScope.launch {
            _uiState.update { it.copy(isLoadingScreen = true) }
            try {
                val resp = AuthorizationResponse.fromIntent(intent)
                val ex = AuthorizationException.fromIntent(intent)

                // An AppAuth error or a missing response both fall into the catch below, which
                // sets mode ERROR.
                if (ex != null || resp == null) {
                    throw Exception("Erro ao autenticar")
                }

                // The code is read from the raw redirect URI string, not from resp; if data is
                // null, toString gives "null", no code is found and the exception below is raised.
                val uri = intent.data.toString()

                val code = extractCodeFromIntent(uri) ?: throw Exception("Não foi possível obter o código de autorização da assinatura")

                // Only the HTTP status decides between SUCCESS and ERROR; the response body is
                // never read.
                val assinar = RetrofitInstance.reconvApi.recebimentoAssinaturaContratoVendedor(
                    idSol = params.registro,
                    body = AssinaturaRequest(
                        registro = params.registro,
                        documento = "contrato-de-consignacao-veiculo-venda",
                        autorizacao = code,
                        is_app = true
                    )
                )

                if (assinar.isSuccessful) {
                    _uiState.update { it.copy(mode = AssinaturaMode.SUCCESS, isLoadingScreen = false) }
                } else {
                    _uiState.update { it.copy(mode = AssinaturaMode.ERROR, isLoadingScreen = false) }
                }

            } catch (e: Exception) {
                // Here the user sees the exception text itself, such as "Erro ao autenticar".
                _uiState.update {
                    it.copy(
                        mode = AssinaturaMode.ERROR,
                        isLoadingScreen = false,
                        exceptionError = ExceptionError(
                            title = "Opa, algo deu errado!",
                            message = e.message.toString()
                        )
                    )
                }
            }
        }
    }

    override fun onCleared() {
        authService.dispose()
        super.onCleared()
    }

    /**
     * Returns the first code= value found anywhere in the string, raw and not URL-decoded;
     * "x?state=1&code=a%2Fb&y=2" gives "a%2Fb", and a string without code= gives null.
     */
    fun extractCodeFromIntent(url: String): String? {
        val regex = Regex("code=([^&]+)")
        val matchResult = regex.find(url)
        return if (matchResult != null) {
            matchResult.groupValues[1]
        } else {
            null
        }
    }
}
