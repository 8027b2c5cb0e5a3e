/*
 * Drives a Pix payment screen for a certidão. The screen sends events through onEvent, and each
 * event starts a coroutine that calls consultarVeiculosApi with placa and renavam. The results are
 * folded into one PagamentoPixCertidaoUiState flow. Creating the charge fills the payment, the QR
 * code and its estado, while checking only refreshes the estado. In both paths, an estado equal to
 * EstadoQRCodeEnum.PAGO first triggers createCertidao, and only then does the new estado reach the
 * UI.
 */
package br.gov.sp.detran.consultas.ui.viewmodels.consultar_veiculos

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import br.gov.sp.detran.consultas.ui.componets.generateQRCode
import br.gov.sp.detran.consultas.ui.data.RetrofitInstance
import br.gov.sp.detran.consultas.ui.events.consultar_veiculos.PagamentoPixCertidaoUiEvent
import br.gov.sp.detran.consultas.ui.model.ExceptionError
import br.gov.sp.detran.consultas.ui.model.consultar_veiculos.EstadoQRCodeEnum
import br.gov.sp.detran.consultas.ui.states.consultar_veiculos.PagamentoPixCertidaoUiState
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class PagamentoPixCertidaoViewModel : ViewModel() {
    /**
     * Only this class writes the state, and the screen reads it through uiState. Every write goes
     * through update with copy, so the fields a write does not name keep their current values.
     */
    private val _uiState = MutableStateFlow(PagamentoPixCertidaoUiState())
    val uiState: StateFlow<PagamentoPixCertidaoUiState> = _uiState.asStateFlow()

    /**
     * Each event starts its own coroutine, so repeated events can overlap, and whichever one
     * finishes last sets the shared fields it touches.
     */
    fun onEvent(event: PagamentoPixCertidaoUiEvent) {
        when (event) {
            is PagamentoPixCertidaoUiEvent.OnFetchCreateQRCode -> {
                fetchCreateQRCode(event.placa, event.renavam)
            }

            is PagamentoPixCertidaoUiEvent.OnFetchCheckQRCodeEstado -> {
                fetchCheckQRCodeEstado(event.placa, event.renavam)
            }
        }
    }

    private fun fetchCreateQRCode(placa: String, renavam: String) {
        // viewModelScope cancels the request when the ViewModel is cleared.
        viewModelScope.launch {
            try {
                // The loading flag is raised before the request, and only the successful-body
                // branch below lowers it.
                _uiState.update { pagamentoPixCertidaoUiState ->
                    pagamentoPixCertidaoUiState.copy(
                        isLoadingScreen = true
                    )
                }

                val response = RetrofitInstance.consultarVeiculosApi.createQRCodeCertidao(
                    renavam = renavam,
                    placa = placa
                )

                if (response.body() != null) {

                    // createCertidao is awaited before the state update, so a paid estado reaches
                    // the UI only after that call returns. If it throws, the catch block runs and
                    // payment, QRCode and qrCodeEstado stay as they were.
                    if(response.body()!!.data.relationships.estado.links.data.id == EstadoQRCodeEnum.PAGO.value) {
                        RetrofitInstance.consultarVeiculosApi.createCertidao(
                            renavam = renavam,
                            placa = placa
                        )
                    }

                    // The QR image is built from attributes.dados, and the raw estado id is kept,
                    // so later checks can compare against it.
                    _uiState.update { pagamentoPixCertidaoUiState ->
                        pagamentoPixCertidaoUiState.copy(
                            payment = response.body()!!.data,
                            QRCode = generateQRCode(response.body()!!.data.attributes.dados),
                            qrCodeEstado = response.body()!!.data.relationships.estado.links.data.id,
                            isLoadingScreen = false,
                        )
                    }
                }

                // For a response that is not successful, errorMessage is formatted as "code:
                // message", for example "500: Internal Server Error".
                if (response.errorBody() != null) {
                    _uiState.update { pagamentoPixCertidaoUiState ->
                        pagamentoPixCertidaoUiState.copy(
                            exceptionError = ExceptionError(
                                title = "Opa, algo deu errado!",
                                message = "Parece que tivemos um problema ao processar a solicitação.",
                                errorMessage = "${response.code()}: ${response.message()}"
                            )
                        )
                    }
                }
            } catch (e: Exception) {
                // This catches network and parsing failures, as well as an exception thrown by
                // createCertidao.
                _uiState.update { pagamentoPixCertidaoUiState ->
                    pagamentoPixCertidaoUiState.copy(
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

    private fun fetchCheckQRCodeEstado(placa: String, renavam: String) {
        viewModelScope.launch {
            try {
                // When the body is null, the coroutine ends without touching the state, so no
                // error is shown for that case.
                val response = RetrofitInstance.consultarVeiculosApi.getQRCodeCertidao(
                    renavam = renavam,
                    placa = placa
                ).body() ?: return@launch

                if (response.data.relationships.estado.links.data.id == EstadoQRCodeEnum.PAGO.value) {
                    RetrofitInstance.consultarVeiculosApi.createCertidao(
                        renavam = renavam,
                        placa = placa
                    )
                }

                // Only qrCodeEstado is replaced here, and payment, QRCode and the loading flag are
                // left unchanged.
                _uiState.update { pagamentoPixCertidaoUiState ->
                    pagamentoPixCertidaoUiState.copy(
                        qrCodeEstado = response.data.relationships.estado.links.data.id
                    )
                }
            } catch (e: Exception) {
                _uiState.update { pagamentoPixCertidaoUiState ->
                    pagamentoPixCertidaoUiState.copy(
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
