/*
 * Fetches a vehicle's consignment contract PDF and exposes the result through a read-only
 * StateFlow of ContratoUiState. The UI sends events to onEvent. The fetch event starts a coroutine
 * that asks the reconv API for a contract file reference, downloads that reference through the
 * file API, writes the bytes into the app cache and stores both the data and the File in state.
 * Each failure sets exceptionError with its own message: a non-successful reply, a blank
 * reference, a failed download or a thrown exception. onDisabledLoading lets the UI clear the
 * loading flag on its own.
 */
package br.gov.sp.detran.consultas.ui.viewmodels.reconv

import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import br.gov.sp.detran.consultas.ui.data.RetrofitInstance
import br.gov.sp.detran.consultas.ui.events.reconv.ContratoUiEvent
import br.gov.sp.detran.consultas.ui.model.ExceptionError
import br.gov.sp.detran.consultas.ui.states.reconv.ContratoUiState
import java.io.File
import java.io.FileOutputStream
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class ContratoViewModel: ViewModel() {

    /**
     * Only this class writes the state, and uiState is the read-only view the UI collects.
     */
    private val _uiState = MutableStateFlow(ContratoUiState())
    val uiState: StateFlow<ContratoUiState> = _uiState.asStateFlow()

    fun onEvent(event: ContratoUiEvent) {
        when (event) {
            is ContratoUiEvent.OnFetchConsultaConsignadoPdf -> {
                fetchConsultaConsignadoPdf(
                    placa = event.placa,
                    renavam = event.renavam,
                    cnpj = event.cnpj,
                    context = event.context
                )
            }
            is ContratoUiEvent.OnDisabledLoading -> {
                onDisabledLoading()
            }
        }
    }

    /**
     * The context is used only to find cacheDir, and the saved file's name is built from the
     * plate.
     */
    private fun fetchConsultaConsignadoPdf(placa: String, renavam: String, cnpj: String, context: Context) {
        viewModelScope.launch {
            try {
                // The loading flag is raised before any network call and is lowered here only on
                // the successful download path. Otherwise the UI lowers it through
                // OnDisabledLoading.
                _uiState.update { it.copy(isLoadingScreen = true) }
                val response = RetrofitInstance.reconvApi.getConsignadoPdf(
                    renavam = renavam,
                    placa = placa,
                    cnpj = cnpj
                )

                // A non-2xx reply puts the status in errorMessage, for example "404: Not Found".
                if (!response.isSuccessful) {
                    _uiState.update {
                        it.copy(
                            exceptionError = ExceptionError(
                                title = "Opa, algo deu errado!",
                                message = "Parece que tivemos um problema ao processar a solicitação.",
                                errorMessage = "${response.code()}: ${response.message()}"
                            )
                        )
                    }
                    return@launch
                }

                val consulta = response.body()
                val contrato = consulta?.result?.data?.contrato_consignacao

                // The safe calls reduce a missing body, result, data or field to null, so each of
                // those cases lands here together with an empty or whitespace-only string.
                if (contrato.isNullOrBlank()) {
                    _uiState.update {
                        it.copy(
                            exceptionError = ExceptionError(
                                title = "Opa, algo deu errado!",
                                message = "O arquivo não foi encontrado."
                            )
                        )
                    }
                    return@launch
                }

                // The contract field from the first reply is used directly as the download URL.
                val downloadResponse = RetrofitInstance.rotaArquivosApi.downloadFile(fileUrl = contrato)

                // A 204 reply counts as successful but carries no content, so it is sent to the
                // download-failure error below.
                if (downloadResponse.isSuccessful && downloadResponse.code() != 204) {
                    // If the body is null, the coroutine returns without changing the state.
                    downloadResponse.body()?.let { body ->
                        val file = savePdfToCache(context, body.bytes(), "contrato_$placa.pdf")
                        // consulta.result is known to be non-null here, because the non-blank
                        // contract was read from it.
                        _uiState.update {
                            it.copy(
                                contrato = consulta.result.data,
                                contratoFile = file,
                                isLoadingScreen = false
                            )
                        }
                    }
                    return@launch
                }

                _uiState.update {
                    it.copy(
                        exceptionError = ExceptionError(
                            title = "Opa, algo deu errado!",
                            message = "Não foi possível realizar o download do arquivo."
                        )
                    )
                }

            } catch (e: Exception) {
                // This catches exceptions from both requests and from writing the file. e.message
                // may be null.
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

    private fun onDisabledLoading() {
        _uiState.update { it.copy(isLoadingScreen = false) }
    }

    private fun savePdfToCache(context: Context, bytes: ByteArray, fileName: String): File {
        // A later download for the same plate reuses the name and overwrites the earlier file.
        val file = File(context.cacheDir, fileName)
        // use closes the stream even if the write throws.
        FileOutputStream(file).use { it.write(bytes) }
        return file
    }
}
