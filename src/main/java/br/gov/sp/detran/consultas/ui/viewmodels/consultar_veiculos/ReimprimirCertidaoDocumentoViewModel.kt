/*
 * Fetches a document's content for a given sysId_cnm, saves it as a temporary file and publishes
 * it through a state flow. The screen sends ReimprimirCertidaoDocumentoUiEvent to onEvent, which
 * launches a coroutine in viewModelScope. That coroutine raises the loading flag, calls the
 * vehicle-query API, and writes either the file or an ExceptionError into the same state. After a
 * file is stored, it waits five seconds and then asks SessionManager to emit an in-app review
 * request.
 */
package br.gov.sp.detran.consultas.ui.viewmodels.consultar_veiculos

import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import br.gov.sp.detran.consultas.ui.data.RetrofitInstance
import br.gov.sp.detran.consultas.ui.events.consultar_veiculos.ReimprimirCertidaoDocumentoUiEvent
import br.gov.sp.detran.consultas.ui.model.ExceptionError
import br.gov.sp.detran.consultas.ui.states.consultar_veiculos.ReimprimirCertidaoDocumentoUiState
import br.gov.sp.detran.consultas.ui.util.Utils
import br.gov.sp.detran.consultas.utils.SessionManager
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class ReimprimirCertidaoDocumentoViewModel : ViewModel() {

    /**
     * Only this class writes the state; screens collect the read-only view below.
     */
    private val _uiState = MutableStateFlow(ReimprimirCertidaoDocumentoUiState())
    val uiState: StateFlow<ReimprimirCertidaoDocumentoUiState> = _uiState.asStateFlow()

    fun onEvent(event: ReimprimirCertidaoDocumentoUiEvent) {
        when (event) {
            is ReimprimirCertidaoDocumentoUiEvent.OnFetchReimprimirDocumentoCertidao -> fetchReimprimirDocumentoCertidao(
                sysId_cnm = event.sysId_cnm, nomeDoc = event.nomeDoc, context = event.context
            )
        }
    }

    /**
     * Each call launches a separate coroutine, so repeated events lead to overlapping requests.
     * The context and nomeDoc are only used to build the temporary file.
     */
    private fun fetchReimprimirDocumentoCertidao(sysId_cnm: String, nomeDoc: String, context: Context) {
        viewModelScope.launch {

            try {
                // update applies copy to the current value, so fields set earlier, such as a
                // previous error, are kept.
                _uiState.update {
                    it.copy(isLoadingScreen = true)
                }

                val response =
                    RetrofitInstance.consultarVeiculosApi.getReimprimirCertidaoDocumento(sysId_cnm)

                // A null body skips the success branch. The `!!` below depends on the body having
                // just been checked for null.
                response.body()?.let {
                    _uiState.update {
                        it.copy(
                            document = Utils.base64ToFileTemp(
                                context,
                                response.body()!!.data.attributes.attributes.conteudo,
                                nomeDoc
                            ), isLoadingScreen = false
                        )
                    }

                    // The delay runs in viewModelScope, so clearing the ViewModel during the five
                    // seconds cancels it and no review request is emitted.
                    delay(5000)
                    SessionManager.emitRequestInAppReview()

                }

                // Retrofit fills errorBody for non-2xx responses. The shown text joins the status
                // code and the message, for example "404: Not Found".
                response.errorBody()?.let { errorBody ->

                    _uiState.update {
                        it.copy(
                            exceptionError = ExceptionError(
                                title = "Opa, algo deu errado!",
                                message = "Parece que tivemos um problema ao processar a solicitação.",
                                errorMessage = "${response.code()}: ${response.message()}",
                            )
                        )
                    }

                }

            } catch (e: Exception) {
                // This catches network failures and any exception thrown while turning the base64
                // content into a file. e.message may be null.
                _uiState.update {
                    it.copy(
                        exceptionError = ExceptionError(
                            title = "Opa, algo deu errado!",
                            message = "Parece que tivemos um problema ao processar a solicitação. Nossa equipe já está de olho nisso! Tente novamente mais tarde.",
                            errorMessage = e.message,
                        )
                    )
                }
            }

        }
    }
}
