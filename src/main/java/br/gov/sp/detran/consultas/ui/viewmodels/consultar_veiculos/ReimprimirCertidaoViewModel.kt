/*
 * Loads the certidoes list for a CPF and records which vehicle entry the user has selected.
 * onEvent routes OnFetchCertidoes to a network fetch and OnChangeCertidaoSelected to a state
 * change. Both write the same state flow through copy, so a chosen veiculo survives a reload of
 * the list, and a new list leaves the selection as it was.
 */
package br.gov.sp.detran.consultas.ui.viewmodels.consultar_veiculos

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import br.gov.sp.detran.consultas.ui.data.RetrofitInstance
import br.gov.sp.detran.consultas.ui.events.consultar_veiculos.ReimprimirCertidaoUiEvent
import br.gov.sp.detran.consultas.ui.model.ExceptionError
import br.gov.sp.detran.consultas.ui.model.consultar_veiculos.ReimprimirCertidaoMeta
import br.gov.sp.detran.consultas.ui.states.consultar_veiculos.ReimprimirCertidaoUiState
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class ReimprimirCertidaoViewModel : ViewModel() {

    /**
     * This is the single source of the screen state. Each handler changes only its own fields.
     */
    private val _uiState = MutableStateFlow(ReimprimirCertidaoUiState())
    val uiState: StateFlow<ReimprimirCertidaoUiState> = _uiState.asStateFlow()

    fun onEvent(event: ReimprimirCertidaoUiEvent) {
        when (event) {
            is ReimprimirCertidaoUiEvent.OnFetchCertidoes -> fetchCertidoes(cpf = event.cpf)
            is ReimprimirCertidaoUiEvent.OnChangeCertidaoSelected -> handleChangeCertidaoSelected(
                veiculo = event.veiculo
            )
        }
    }

    /**
     * Each fetch launches its own coroutine and sets the loading flag before the request.
     */
    private fun fetchCertidoes(cpf: String) {
        viewModelScope.launch {

            try {
                _uiState.update {
                    it.copy(isLoadingScreen = true)
                }

                val response = RetrofitInstance.consultarVeiculosApi.getListReimprimirCertidao(cpf)

                // The success branch needs both the body and its data to be non-null. A body whose
                // data is null leaves the state unchanged apart from the loading flag.
                response.body()?.data?.let {
                    _uiState.update {
                        it.copy(
                            certidoes = response.body(),
                            emptyCertidaoList = response.body()?.included.isNullOrEmpty(),
                            isLoadingScreen = false
                        )
                    }
                }

                // Non-2xx responses carry an errorBody, and the code and message form
                // errorMessage, for example "500: Internal Server Error".
                response.errorBody()?.let { errorBody ->

                    _uiState.update {
                        it.copy(
                            exceptionError = ExceptionError(
                                title = "Opa, algo deu errado!",
                                message = "Parece que tivemos um problema ao processar a solicitação.",
                                errorMessage = "${response.code()}: ${response.message()}",
                            ),
                        )
                    }

                }

            } catch (e: Exception) {
                // This catches failures such as a dropped connection. errorMessage then holds
                // e.message, which may be null.
                _uiState.update {
                    it.copy(
                        exceptionError = ExceptionError(
                            title = "Opa, algo deu errado!",
                            message = "Parece que tivemos um problema ao processar a solicitação.",
                            errorMessage = e.message,
                        )
                    )
                }
            }

        }
    }

    /**
     * Only veiculo is replaced, and the loaded certidoes and other fields stay as they are.
     */
    private fun handleChangeCertidaoSelected(veiculo: ReimprimirCertidaoMeta) {
        viewModelScope.launch {

            _uiState.update {
                it.copy(
                    veiculo = veiculo
                )
            }

        }
    }

}
