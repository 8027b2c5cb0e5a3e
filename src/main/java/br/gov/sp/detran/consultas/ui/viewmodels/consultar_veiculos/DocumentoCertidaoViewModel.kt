/*
 * Downloads a vehicle certificate as Base64 text, turns it into a temporary PDF file and publishes
 * that file through observable screen state. onEvent routes OnFetchDocumentoCertidao to
 * fetchDocumentoCertidao, which runs in viewModelScope. It raises the loading flag, calls the
 * vehicle query API and, when a body arrives, stores the file and clears the flag. After a
 * successful download it waits and then signals SessionManager to request an in-app review;
 * failures instead set exceptionError.
 */
package br.gov.sp.detran.consultas.ui.viewmodels.consultar_veiculos

import android.content.Context

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import br.gov.sp.detran.consultas.ui.data.RetrofitInstance
import br.gov.sp.detran.consultas.ui.events.consultar_veiculos.DocumentoCertidaoUiEvent
import br.gov.sp.detran.consultas.ui.model.ExceptionError
import br.gov.sp.detran.consultas.ui.model.consultar_veiculos.Documento
import br.gov.sp.detran.consultas.ui.states.consultar_veiculos.DocumentoCertidaoUiState
import br.gov.sp.detran.consultas.ui.util.Utils
import br.gov.sp.detran.consultas.utils.SessionManager

import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class DocumentoCertidaoViewModel : ViewModel() {
    private val _uiState =
        MutableStateFlow(DocumentoCertidaoUiState())
    val uiState = _uiState.asStateFlow()


    /**
     * The Context carried by the event is needed only to write the temporary file in
     * fetchDocumentoCertidao.
     */
    fun onEvent(event: DocumentoCertidaoUiEvent) {
        when (event) {
            is DocumentoCertidaoUiEvent.OnFetchDocumentoCertidao -> fetchDocumentoCertidao(
                event.placa,
                event.renavam,
                event.context
            )
        }
    }

    private fun fetchDocumentoCertidao(placa: String, renavam: String, context: Context) {
        viewModelScope.launch {
            try {
                _uiState.update { it.copy(isLoadingScreen = true) }
                val response = RetrofitInstance.consultarVeiculosApi.getDocumentoCertidao(
                    renavam = renavam,
                    placa = placa
                )

                // Inside with, this is the response body and data is read from it; a data value
                // that is not a Documento throws ClassCastException, which the catch below turns
                // into an ExceptionError.
                with(response.body()) {
                    if (this != null) {
                        _uiState.update { it.copy(
                            document = Utils.base64ToFileTemp(
                                context = context,
                                base64String = (data as Documento).attributes.conteudo,
                                outputFileName = "certidao.pdf"
                            ),
                            isLoadingScreen = false
                        ) }

                        // Waits before asking for the in-app review
                        delay(5000)
                        // Because delay is cancellable and viewModelScope is cancelled when the
                        // ViewModel is cleared, leaving the screen within the five seconds means
                        // this request is never emitted.
                        SessionManager.emitRequestInAppReview()
                    }
                }

                // Only an unsuccessful Retrofit response carries an errorBody; its HTTP code and
                // message, for example "404: Not Found", go into errorMessage.
                response.errorBody()?.let {
                    _uiState.update {
                        it.copy(
                            exceptionError = ExceptionError(
                                title = "Opa, algo deu errado!",
                                message = "Parece que tivemos um problema ao processar a solicitação.",
                                errorMessage = "${response.code()}: ${response.message()}"
                            )
                        )
                    }
                }
            } catch (e: Exception) {
                _uiState.update {
                    it.copy(
                        exceptionError = ExceptionError(
                            title = "Opa, algo deu errado!",
                            message = "Parece que tivemos um problema ao processar a solicitação. Nossa equipe já está de olho nisso! Tente novamente mais tarde.",
                            errorMessage = e.message
                        )
                    )
                }
            }
        }
    }
}
