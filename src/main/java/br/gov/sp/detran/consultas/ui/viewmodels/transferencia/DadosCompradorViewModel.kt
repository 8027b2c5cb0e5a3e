package br.gov.sp.detran.consultas.ui.viewmodels.transferencia

import android.app.Application
import android.content.Context

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import br.gov.sp.detran.consultas.R
import br.gov.sp.detran.consultas.dao.LoginDao
import br.gov.sp.detran.consultas.ui.data.RetrofitInstance
import br.gov.sp.detran.consultas.ui.model.Response
import br.gov.sp.detran.consultas.ui.model.transferencia.atualizarDadosCompradorBody
import br.gov.sp.detran.consultas.ui.screens.login.userAgent
import br.gov.sp.detran.consultas.ui.states.transferencia.DadosCompradorUiState

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/**
 * Holds the buyer form state and runs three API calls. Each call sets isLoading, then fills
 * exactly one Response field and onError.
 */
@Suppress("SpellCheckingInspection")
class DadosCompradorViewModel(private val context: Context) : ViewModel() {
    private val _uiState = MutableStateFlow(DadosCompradorUiState())
    val uiState: StateFlow<DadosCompradorUiState> = _uiState
    /**
     * The application context is used so that LoginDao and the string lookup do not hold onto the
     * context passed in.
     */
    val application = context.applicationContext as Application
    val loginDao = LoginDao(application)

    /**
     * This is resolved once, at construction. It is the message shown when a call throws instead
     * of returning an HTTP response.
     */
    val errorMessage = application.getString(R.string.erro_generico)

    fun isErrorCep(isCepError: Boolean) {
        _uiState.update { currentState ->
            currentState.copy(isCepError = isCepError)
        }
    }

    fun isErrorCpf(isCpfError: Boolean) {
        _uiState.update { currentState ->
            currentState.copy(isCpfError = isCpfError)
        }
    }

    fun isErrorEmail(isEmailError: Boolean) {
        _uiState.update { currentState ->
            currentState.copy(isEmailError = isEmailError)
        }
    }

    /**
     * Whitespace-only input counts as blank. Complemento and uf are never checked. Returns false
     * if any required field is blank, and refreshes every error flag either way.
     */
    fun validateFields(): Boolean {
        var isValid = true

        _uiState.update { state ->
            val isCpfError = state.cpf.isBlank()
            val isNomeError = state.nome.isBlank()
            val isEmailError = state.email.isBlank()
            val isCepError = state.cep.isBlank()
            val isCidadeError = state.cidade.isBlank()
            val isBairroError = state.bairro.isBlank()
            val isLogradouroError = state.logradouro.isBlank()
            val isNumeroError = state.numero.isBlank()

            if (isCpfError || isNomeError || isEmailError || isCepError || isCidadeError || isBairroError ||
                isLogradouroError || isNumeroError
            ) {
                isValid = false
            }

            state.copy(
                isCpfError = isCpfError,
                isNomeError = isNomeError,
                isEmailError = isEmailError,
                isCepError = isCepError,
                isCidadeError = isCidadeError,
                isBairroError = isBairroError,
                isLogradouroError = isLogradouroError,
                isNumeroError = isNumeroError
            )
        }

        return isValid
    }

    /**
     * This only ever enables fields. Nothing here disables them again.
     */
    fun habilitarCampos() {
        updateState {
            it.copy(
                isCpfHabilitado = true,
                isNomeHabilitado = true,
                isEmailHabilitado = true,
                isCepHabilitado = true,
                isCidadeHabilitado = true,
                isBairroHabilitado = true,
                isLogradouroHabilitado = true,
                isNumeroHabilitado = true,
            )
        }
    }

    private fun updateState(update: (DadosCompradorUiState) -> DadosCompradorUiState) {
        _uiState.update(update)
    }
    // Registers the field change callbacks exposed through the UI state
    init {
        // Each callback goes through updateState, so an edit is applied to the latest state rather
        // than to the state captured at init.
        updateState { it.copy(
            onCpfUpdate = { cpf -> updateState { state -> state.copy(cpf = cpf) } },
            onNomeUpdate = { nome -> updateState { state -> state.copy(nome = nome) } },
            onEmailUpdate = { email -> updateState { state -> state.copy(email = email) } },
            onCepUpdate = { cep -> updateState { state -> state.copy(cep = cep) } },
            onCidadeUpdate = { cidade -> updateState { state -> state.copy(cidade = cidade) } },
            onBairroUpdate = { bairro -> updateState { state -> state.copy(bairro = bairro) } },
            onLogradouroUpdate = { logradouro -> updateState { state -> state.copy(logradouro = logradouro) } },
            onNumeroUpdate = { numero -> updateState { state -> state.copy(numero = numero) } },
            onComplementoUpdate = { complemento -> updateState { state -> state.copy(complemento = complemento) } },
            onUfUpdate = { uf -> updateState { state -> state.copy(uf = uf) } }
        ) }
    }

    fun getAtualizarDadosComprador(codigoTransf: String, body: atualizarDadosCompradorBody) {
        // isLoading is set before the coroutine starts, so the UI sees loading immediately.
        _uiState.value = _uiState.value.copy(isLoading = true)

        viewModelScope.launch {
            try {
                // loginDao.user!! throws when no user is stored. That exception is caught below
                // and reported with code 0.
                val response = RetrofitInstance.transferenciaApi.getAtualizarDadosComprador(
                    loginDao.user!!.cpf,
                    codigoTransf,
                    body,
                    context.userAgent()
                )
                // Success needs both a 2xx status and a non-null body. A 2xx with an empty body
                // falls through to the error branch and keeps its HTTP code.
                if (response.isSuccessful && response.body() != null) {
                    _uiState.value = _uiState.value.copy(
                        isLoading = false,
                        onError = null,
                        isCompradorAtualizado = Response(response.body(), response.code(), response.message()))
                    // Returning here skips the error-state update below.
                    return@launch
                }
                _uiState.update {
                    it.copy(isLoading = false,
                        isCompradorAtualizado = Response(null, response.code(), response.errorBody()?.string()),
                        onError = response.errorBody()?.string()
                    )
                }
            } catch (e: Exception) {
                // Code 0 marks a failure with no HTTP response, such as a network error, a parse
                // error or a missing user. The Response carries the generic message, while onError
                // keeps the exception text.
                _uiState.value = _uiState.value.copy(
                    isLoading = false,
                    isCompradorAtualizado = Response(null, 0, errorMessage),
                    onError = e.message,
                )
            }
        }
    }

    /**
     * Same flow as getAtualizarDadosComprador. The result goes into isDadosCompradorCarregado.
     */
    fun getObterDadosComprador(cfpComprador: String) {
        _uiState.value = _uiState.value.copy(isLoading = true)

        viewModelScope.launch {
            try {
                val response = RetrofitInstance.transferenciaApi.getObterDadosComprador(
                    loginDao.user!!.cpf,
                    cfpComprador,
                    context.userAgent()
                )

                if (response.isSuccessful && response.body() != null) {
                    _uiState.value = _uiState.value.copy(
                        isLoading = false,
                        onError = null,
                        isDadosCompradorCarregado = Response(response.body(), response.code(), response.message())
                    )
                    return@launch
                }
                _uiState.value= _uiState.value.copy(
                    isLoading = false,
                    isDadosCompradorCarregado = Response(null, response.code(), response.errorBody()?.string()),
                    onError = response.errorBody()?.string()
                )

            } catch (e: Exception) {
                _uiState.value = _uiState.value.copy(
                    isLoading = false,
                    isDadosCompradorCarregado = Response(null, 0, errorMessage),
                    onError = e.message
                )
            }
        }
    }

    /**
     * Same flow as getAtualizarDadosComprador. The result goes into isCepValido, and the CEP is
     * sent as given, without formatting.
     */
    fun getObterCepComprador(cep: String) {
        _uiState.value = _uiState.value.copy(isLoading = true)
        viewModelScope.launch {
            try {
                val response = RetrofitInstance.transferenciaApi.getObterCepComprador(
                    loginDao.user!!.cpf,
                    cep,
                    context.userAgent()
                )
                if (response.isSuccessful && response.body() != null) {
                    _uiState.value = _uiState.value.copy(
                        isLoading = false,
                        onError = null,
                        isCepValido = Response(response.body(), response.code(), response.message())
                    )
                    return@launch
                }
                _uiState.value = _uiState.value.copy(
                    isLoading = false,
                    isCepValido = Response(null, response.code(), response.errorBody()?.string()),
                    onError = response.errorBody()?.string()
                )
            } catch (e: Exception) {
                _uiState.value = _uiState.value.copy(
                    isLoading = false,
                    isCepValido = Response(null, 0, errorMessage),
                    onError = e.message
                )
            }
        }
    }
}
