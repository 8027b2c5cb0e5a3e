/*
 * Downloads the CRLV-e for a plate and renavam, writes the returned Base64 content to a temporary
 * PDF and exposes the file through a state flow. onEvent is the only entry point, and the Context
 * it carries is passed on to the file helper. A successful download also asks SessionManager to
 * request an in-app review. HTTP errors and thrown exceptions become an ExceptionError in the
 * state.
 */
package br.gov.sp.detran.consultas.ui.viewmodels.baixar_crlve

import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import br.gov.sp.detran.consultas.ui.data.RetrofitInstance
import br.gov.sp.detran.consultas.ui.events.baixar_crlve.CRLVeUiEvent
import br.gov.sp.detran.consultas.ui.model.ExceptionError
import br.gov.sp.detran.consultas.ui.states.baixar_crlve.CRLVeUiState
import br.gov.sp.detran.consultas.ui.util.Utils
import br.gov.sp.detran.consultas.utils.SessionManager
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class CRLVeViewModel : ViewModel() {

    private val _uiState = MutableStateFlow(CRLVeUiState())

    val uiState = _uiState.asStateFlow()

    fun onEvent(event: CRLVeUiEvent) {
        when (event) {
            is CRLVeUiEvent.OnFetchDocument -> fetchDocumentCRVLe(event.placa, event.renavam, event.context)
        }
    }

    private fun fetchDocumentCRVLe(placa: String, renavam: String, context: Context) {
        viewModelScope.launch {
            try {
                _uiState.update { it.copy(isLoadingScreen = true) }

                // Arguments go to the API as renavam and then placa, which is the reverse of the
                // event's order.
                val response = RetrofitInstance.licenciamentoApi.getCRLVe(renavam, placa)

                response.body()?.also {
                    val result = it.result
                    // If decoding or writing throws, the catch below reports it, and neither the
                    // document nor the review request is set.
                    val file = Utils.base64ToFileTemp(
                        context = context,
                        base64String = result.base64,
                        outputFileName = "crlv-e.pdf"
                    )

                    _uiState.update { uiState ->
                        uiState.copy(
                            document = file,
                            isLoadingScreen = false
                        )
                    }

                    // This is reached only after the file is stored, so a review is requested only
                    // after a successful download.
                    SessionManager.emitRequestInAppReview()
                }

                // Retrofit fills errorBody only for non-2xx responses. Here loading stays on and
                // the document keeps its previous value.
                response.errorBody()?.also {
                    _uiState.update { uiState ->
                        uiState.copy(
                            exceptionError = ExceptionError(
                                title = "Opa, algo deu errado!",
                                message = "Parece que tivemos um problema ao processar a solicitação.",
                                errorMessage = "${response.code()}: ${response.message()}"
                            )
                        )
                    }
                }
            } catch (exception: Exception) {
                // A network or parsing failure ends here, and the exception message goes into
                // errorMessage.
                _uiState.update { uiState ->
                    uiState.copy(
                        exceptionError = ExceptionError(
                            title = "Opa, algo deu errado!",
                            message = "Parece que tivemos um problema ao processar a solicitação. Nossa equipe já está de olho nisso! Tente novamente mais tarde.",
                            errorMessage = exception.message
                        )
                    )
                }
            }
        }
    }
}
