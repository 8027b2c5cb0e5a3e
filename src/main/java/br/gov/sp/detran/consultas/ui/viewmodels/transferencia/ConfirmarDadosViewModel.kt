/*
 * Fetches and cancels a vehicle sale transfer for the logged-in user through the transferencia
 * API, and publishes each result as an immutable ConfirmarDadosUiState in a StateFlow. The init
 * block puts the field-edit callbacks into the state itself, so the screen changes its fields by
 * calling lambdas it reads from the state. Each request first raises isLoading. It then stores
 * either the body or the error in its own Response slot from a viewModelScope coroutine, and
 * clears isLoading on every outcome. Both requests read the cpf from LoginDao, so a stored user is
 * required.
 */
package br.gov.sp.detran.consultas.ui.viewmodels.transferencia

import android.app.Application
import android.content.Context

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import br.gov.sp.detran.consultas.R
import br.gov.sp.detran.consultas.dao.LoginDao
import br.gov.sp.detran.consultas.ui.data.RetrofitInstance
import br.gov.sp.detran.consultas.ui.model.Response
import br.gov.sp.detran.consultas.ui.model.transferencia.cancelarTransfVendaBody
import br.gov.sp.detran.consultas.ui.screens.login.userAgent
import br.gov.sp.detran.consultas.ui.states.transferencia.ConfirmarDadosUiState

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/**
 * The given Context backs the application-scoped LoginDao and the string resource, and supplies
 * the user agent on each request.
 */
class ConfirmarDadosViewModel(private val context: Context) : ViewModel() {

    /**
     * Only this class writes the state; uiState exposes the same flow read-only.
     */
    private val _uiState = MutableStateFlow(ConfirmarDadosUiState())
    val uiState: StateFlow<ConfirmarDadosUiState> = _uiState
    val application = context.applicationContext as Application
    val loginDao = LoginDao(application)

    // Wires the field change callbacks into the UI state
    init {
        // Each callback replaces one field through updateState. For example, onPlacaChange("X")
        // yields a copy with only placa changed, keeping every other field and the callbacks
        // themselves.
        _uiState.update {
            it.copy(
                onCpfChange = { cpf -> updateState { state -> state.copy(cpf = cpf) } },
                onNomeChange = { nome -> updateState { state -> state.copy(nome = nome) } },
                onEnderecoChange = { endereco -> updateState { state -> state.copy(endereco = endereco) } },
                onPlacaChange = { placa -> updateState { state -> state.copy(placa = placa) } },
                onMarcaChange = { marca -> updateState { state -> state.copy(marca = marca) } },
                onValorVendaChange = { valorVenda -> updateState { state -> state.copy(valorVenda = valorVenda) } },
                onQuilometragemChange = { quilometragem -> updateState { state -> state.copy(quilometragem = quilometragem) } },
                onRenavamChange = { renavam -> updateState { state -> state.copy(renavam = renavam) } },
                onAnoFabricacaoChange = { anoFabricacao -> updateState { state -> state.copy(anoFabricacao = anoFabricacao) } },
                onChassiChange = { chassi -> updateState { state -> state.copy(chassi = chassi) } },
                onCorChange = { cor -> updateState { state -> state.copy(cor = cor) } },
                onEmailChange = { email -> updateState { state -> state.copy(email = email) } }
            )
        }
    }

    /**
     * Generic error text used as the Response message in both catch blocks. Inside copy(...), the
     * bare name errorMessage passed to Response refers to this property, not to the named
     * argument.
     */
    val errorMessage: String = application.getString(R.string.erro_generico)

    /**
     * MutableStateFlow.update retries the function if another write lands in between, so
     * concurrent field edits are not lost.
     */
    private fun updateState(update: (ConfirmarDadosUiState) -> ConfirmarDadosUiState) {
        _uiState.update(update)
    }

    fun getConfirmarDados(idTransf: String) {
        // Set synchronously before launching, so the UI sees loading before the coroutine even
        // starts.
        _uiState.value = _uiState.value.copy(isLoading = true)

        viewModelScope.launch {
            try {
                // If no user is stored, loginDao.user!! throws inside the try, and the catch
                // records that failure with code 0.
                val response = RetrofitInstance.transferenciaApi.getConfDadosComprador(
                    loginDao.user!!.cpf,
                    idTransf,
                    userAgent(context)
                )
                // A successful status with a null body is treated as an error. It goes to the else
                // branch, which keeps that status code.
                if (response.isSuccessful && response.body() != null) {
                    _uiState.value = _uiState.value.copy(
                        isLoading = false,
                        errorMessage = null,
                        confirmarDadosResponse = Response(
                            response.body(),
                            response.code(),
                            response.message()
                        )
                    )
                } else {
                    // The error stream is read once, and that one string serves as both
                    // errorMessage and the Response message. It is null when there is no error
                    // body.
                    val errorBody = response.errorBody()?.string()
                    _uiState.update {
                        it.copy(
                            isLoading = false,
                            errorMessage = errorBody,
                            confirmarDadosResponse = Response(
                                null,
                                response.code(),
                                errorBody
                            )
                        )
                    }
                }
            } catch (e: Exception) {
                // Code 0 marks a failure with no HTTP response. The state's errorMessage gets the
                // exception text, while the Response carries the generic text.
                _uiState.value = _uiState.value.copy(
                    isLoading = false,
                    errorMessage = e.message,
                    confirmarDadosResponse = Response(
                        null,
                        0,
                        errorMessage
                    )
                )
            }
        }
    }

    /**
     * Follows the same flow as getConfirmarDados but sends body and writes only
     * cancelarTransfResponse, so confirmarDadosResponse keeps its earlier value.
     */
    fun getCancelarTransf(idTransf: String, body: cancelarTransfVendaBody) {
        _uiState.value = _uiState.value.copy(isLoading = true)

        viewModelScope.launch {
            try {
                val response = RetrofitInstance.transferenciaApi.getCancelarTransfVenda(
                    loginDao.user!!.cpf,
                    idTransf,
                    body,
                    userAgent(context)
                )
                // As above, a 2xx response without a body falls to the else branch.
                if (response.isSuccessful && response.body() != null) {
                    _uiState.value = _uiState.value.copy(
                        isLoading = false,
                        errorMessage = null,
                        cancelarTransfResponse = Response(
                            response.body(),
                            response.code(),
                            response.message()
                        )
                    )
                } else {
                    val errorBody = response.errorBody()?.string()
                    _uiState.update {
                        it.copy(
                            isLoading = false,
                            errorMessage = errorBody,
                            cancelarTransfResponse = Response(
                                null,
                                response.code(),
                                errorBody
                            )
                        )
                    }
                }
            } catch (e: Exception) {
                // Same split as in getConfirmarDados: the exception text goes to the state, and
                // the generic text with code 0 goes to cancelarTransfResponse.
                _uiState.value = _uiState.value.copy(
                    isLoading = false,
                    errorMessage = e.message,
                    cancelarTransfResponse = Response(
                        null,
                        0,
                        errorMessage
                    )
                )
            }
        }
    }
}
