/*
 * Fetches the vehicle's CRLV-e document, turns its base64 content into a temporary PDF file and
 * exposes it as screen state. onEvent starts fetchDocumentCRVLe in viewModelScope, passing along
 * the Context needed to write the file. A successful body stores the file and clears loading, then
 * after a pause asks SessionManager to emit an in-app review request. An HTTP error body or a
 * thrown exception instead stores an ExceptionError in the state.
 */
package br.gov.sp.detran.consultas.ui.viewmodels.licenciamento

import android.content.Context

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import br.gov.sp.detran.consultas.ui.data.RetrofitInstance
import br.gov.sp.detran.consultas.ui.events.licenciamento.DocumentoCRVLeUiEvent
import br.gov.sp.detran.consultas.ui.model.ExceptionError
import br.gov.sp.detran.consultas.ui.states.licenciamento.DocumentoCRVLeUiState
import br.gov.sp.detran.consultas.ui.util.Utils
import br.gov.sp.detran.consultas.utils.SessionManager

import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class DocumentoCRVLeViewModel : ViewModel() {
    private val _uiState = MutableStateFlow(DocumentoCRVLeUiState())
    val uiState: StateFlow<DocumentoCRVLeUiState> = _uiState.asStateFlow()

    fun onEvent(event: DocumentoCRVLeUiEvent) {
        when (event) {
            is DocumentoCRVLeUiEvent.OnFetchDocument -> fetchDocumentCRVLe(event.placa, event.renavam, event.context)
        }
    }

    private fun fetchDocumentCRVLe(placa: String, renavam: String, context: Context) {
        viewModelScope.launch {
            try {
                // Clearing exceptionError here keeps an error from a previous attempt from showing
                // during a retry.
                _uiState.update { it.copy(isLoadingScreen = true, exceptionError = null) }

                // renavam is passed before placa, matching the API call's order rather than this
                // method's.
                val response = RetrofitInstance.licenciamentoApi.getCRLVe(renavam, placa)

                response.body()?.let { responseApi ->
                    val document = responseApi.result
                    // Whatever Utils.base64ToFileTemp returns for a file named crlv-e.pdf becomes
                    // the document field, replacing any earlier one.
                    _uiState.update {
                        it.copy(
                            document = Utils.base64ToFileTemp(context, document.base64, "crlv-e.pdf"),
                            isLoadingScreen = false
                        )
                    }

                    // Request an in-app review a few seconds after the document is ready
                    delay(5000L)
                    SessionManager.emitRequestInAppReview()
                }

                // Retrofit fills errorBody only for non-2xx replies, so this branch and the body
                // branch above do not both run; errorMessage joins status code and reason, e.g.
                // 500 and Internal Server Error give "500: Internal Server Error".
                if (response.errorBody() != null) {
                    _uiState.update {
                        it.copy(exceptionError = ExceptionError(
                            title = "Opa, algo deu errado!",
                            message = "Parece que tivemos um problema ao processar a solicitação.",
                            errorMessage = "${response.code()}: ${response.message()}"
                        ))
                    }
                }
            } catch (exception: Exception) {
                // Exceptions from the call or from writing the file get the longer message, with
                // the exception text as errorMessage.
                _uiState.update {
                    it.copy(exceptionError = ExceptionError(
                        title = "Opa, algo deu errado!",
                        message = "Parece que tivemos um problema ao processar a solicitação. Nossa equipe já está de olho nisso! Tente novamente mais tarde.",
                        errorMessage = exception.message
                    ))
                }
            }
        }
    }
}
