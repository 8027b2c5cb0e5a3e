/*
 * Creates a Pix charge through the licensing API for a placa and renavam, turns the returned code
 * into a QR image, and can later ask for the same charge again to learn whether it was paid. Both
 * the create request and the status request write the same fields (payment, qrCode, isPaid), so
 * the screen reads one StateFlow whichever call answered last. Only creation raises and clears
 * isLoadingScreen. The status check leaves that flag alone, so it can be repeated without bringing
 * back the loading screen.
 */
package br.gov.sp.detran.consultas.ui.viewmodels.licenciamento

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import br.gov.sp.detran.consultas.ui.componets.generateQRCode
import br.gov.sp.detran.consultas.ui.data.RetrofitInstance
import br.gov.sp.detran.consultas.ui.events.licenciamento.PagamentoPixUiEvent
import br.gov.sp.detran.consultas.ui.model.ExceptionError
import br.gov.sp.detran.consultas.ui.states.licenciamento.PagamentoPixUiState
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class PagamentoPixViewModel : ViewModel() {

    /**
     * Starts from the PagamentoPixUiState defaults. Every write goes through update with copy, so
     * a status response landing while a creation is in flight changes only its own fields on the
     * latest state.
     */
    private val _uiState = MutableStateFlow(
        PagamentoPixUiState()
    )
    val uiState: StateFlow<PagamentoPixUiState> = _uiState.asStateFlow()

    /**
     * Both events carry placa and renavam, which are passed unchanged to the matching request.
     */
    fun onEvent(event: PagamentoPixUiEvent) {
        when (event) {
            is PagamentoPixUiEvent.OnFetchCreateQRCode -> fetchCreateQRCode(
                event.placa,
                event.renavam
            )

            is PagamentoPixUiEvent.OnFetchCheckStatusQRCode -> fetchCheckStatusQRCode(
                event.placa,
                event.renavam
            )
        }
    }

    /**
     * isLoadingScreen goes true before the request and back to false only in the body branch
     * below.
     */
    private fun fetchCreateQRCode(
        placa: String,
        renavam: String,
    ) {
        viewModelScope.launch {
            try {

                _uiState.update { currentState ->
                    currentState.copy(
                        isLoadingScreen = true
                    )
                }

                // Suspends until the server answers. Because the call returns a Retrofit Response,
                // a non-2xx status comes back as a value rather than being thrown, so only
                // transport or parsing failures reach the catch.
                val response = RetrofitInstance.licenciamentoApi.createQRCode(
                    placa = placa,
                    renavam = renavam,
                )

                // A null body, as on a non-2xx response, changes no state here. exceptionError is set only
                // when the call throws. isPaid is true only when the result has both a
                // payment date and a payment id.
                response.body()?.let { qrCode ->

                    _uiState.update { currentState ->
                        currentState.copy(
                            payment = qrCode.result,
                            qrCode = generateQRCode(qrCode.result.qrCode),
                            isPaid = qrCode.result.dataPagamentoQRCode != null && qrCode.result.idPagamentoQRCode != null,
                            isLoadingScreen = false
                        )
                    }
                }

            } catch (e: Exception) {
                // errorMessage carries the exception message, which can be null. All other fields keep
                // their values.
                _uiState.update { currentState ->
                    currentState.copy(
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

    /**
     * Leaves isLoadingScreen untouched, unlike creation. A response with a body replaces payment, qrCode
     * and isPaid with the server's latest values, and a null body changes nothing.
     */
    private fun fetchCheckStatusQRCode(
        placa: String,
        renavam: String,
    ) {
        viewModelScope.launch {
            try {
                val response = RetrofitInstance.licenciamentoApi.getQRCode(
                    placa = placa,
                    renavam = renavam,
                )

                // generateQRCode runs again on each status response with a body, so the image is
                // rebuilt from the latest qrCode string even when that string has not changed.
                response.body()?.let { qrCode ->

                    _uiState.update { currentState ->
                        currentState.copy(
                            payment = qrCode.result,
                            qrCode = generateQRCode(qrCode.result.qrCode),
                            isPaid = qrCode.result.dataPagamentoQRCode != null && qrCode.result.idPagamentoQRCode != null
                        )
                    }
                }
            } catch (e: Exception) {
                // Uses the same error as creation. A failed status check sets exceptionError even
                // when an earlier response already filled in payment and qrCode, and those fields
                // keep their earlier values.
                _uiState.update { currentState ->
                    currentState.copy(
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
