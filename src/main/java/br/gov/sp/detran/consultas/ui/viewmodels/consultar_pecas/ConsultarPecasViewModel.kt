/*
 * Handles two screen events: it trades a device attestation token for a public authorization
 * token, and it clears stored authentication. onEvent dispatches each event with its own Context,
 * which is used only to build a TokenManager for that call. The fetch posts the attestation with
 * agent "android" and saves the returned token only when the nested result reports statusCode 200.
 * Otherwise it puts an ExceptionError into ConsultarPecasUiState. Clearing empties TokenManager
 * and then saves a Login whose fields are all null.
 */
package br.gov.sp.detran.consultas.ui.viewmodels.consultar_pecas

import android.content.Context

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import br.gov.sp.detran.consultas.ui.data.RetrofitInstance
import br.gov.sp.detran.consultas.ui.data.auth.TokenManager
import br.gov.sp.detran.consultas.ui.events.consultar_pecas.ConsultarPecasUiEvent
import br.gov.sp.detran.consultas.ui.model.ExceptionError
import br.gov.sp.detran.consultas.ui.model.attestation.request.AttestationRequest
import br.gov.sp.detran.consultas.ui.model.attestation.response.AuthorizationPublicResultResult
import br.gov.sp.detran.consultas.ui.model.login.Login
import br.gov.sp.detran.consultas.ui.states.consultar_pecas.ConsultarPecasUiState

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class ConsultarPecasViewModel : ViewModel() {

    private val _uiState = MutableStateFlow(ConsultarPecasUiState())
    /**
     * asStateFlow exposes the state read-only, so only this ViewModel can change it.
     */
    val uiState: StateFlow<ConsultarPecasUiState> = _uiState.asStateFlow()

    fun onEvent(event: ConsultarPecasUiEvent) {
        when (event) {
            is ConsultarPecasUiEvent.OnFetchAuthenticationPublic ->
                fetchAuthenticationPublic(context = event.context, attestation = event.attestation)

            is ConsultarPecasUiEvent.OnCleanAuthentication ->
                cleanAuthentication(context = event.context)
        }
    }

    private fun fetchAuthenticationPublic(attestation: String? = null, context: Context) {
        // A null or empty attestation returns at once, with no request and no state change.
        if(attestation !== null && attestation.isNotEmpty()) {
            viewModelScope.launch {
                try {
                    // The loading flag is set inside the try, so a failure from this point on
                    // reaches the catch below.
                    _uiState.update { it.copy(isLoadingScreen = true) }

                    val authenticationPublicResponse = RetrofitInstance.attestationApi.getAuthorizationPublic(
                        AttestationRequest(agent = "android", token = attestation)
                    )
                    var authenticationPublicUISuccessState: AuthorizationPublicResultResult? = null

                    if (authenticationPublicResponse.isSuccessful) {
                        val authenticationPublicSuccessState = authenticationPublicResponse.body()
                        // The result is nested two levels deep, and a null at either level gives
                        // null, which leads to the error branch.
                        authenticationPublicUISuccessState = authenticationPublicSuccessState?.result?.result

                        // The inner statusCode must be 200 even when the HTTP call succeeded. For
                        // example, HTTP 200 with an inner 401 goes to the error branch.
                        if (authenticationPublicUISuccessState != null && authenticationPublicUISuccessState.statusCode == 200) {
                            val token = authenticationPublicUISuccessState.data.token
                            val tokenManager = TokenManager( context = context )
                            // Only the second constructor argument carries the new token; the
                            // other fields are null.
                            val login = Login(null, token, null, null, null)
                            tokenManager.saveToken(login = login)
                        }
                        else {
                            // Both title and message are empty, so the state signals an error
                            // without any text.
                            val errorState = ExceptionError(title = "", message = "")
                            _uiState.update { it.copy(
                                isLoadingScreen = true,
                                exceptionError = errorState
                            ) }
                        }
                    }
                }
                catch(error: Exception) {
                    // A thrown exception, whether from the request, parsing or saveToken, produces
                    // the same error state as a rejected result.
                    val errorState = ExceptionError(title = "", message = "")
                    _uiState.update { it.copy(
                        isLoadingScreen = true,
                        exceptionError = errorState
                    ) }
                }
            }
        }
    }
    private fun cleanAuthentication(context: Context) {
        // This runs synchronously on the caller's thread, unlike the fetch, which runs in
        // viewModelScope.
        val tokenManager = TokenManager( context = context )
        tokenManager.clear()
        // The all-null Login is saved after clear, so this is the last write to TokenManager.
        val login = Login(null, null, null, null, null)
        tokenManager.saveToken(login = login)
    }
}
