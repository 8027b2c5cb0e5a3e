/*
 * Keeps a buyer form of text fields (cpf, nome, email, cep, cidade, bairro, logradouro, numero,
 * complemento, uf) in one StateFlow. Each field also has error flags and enabled flags. The init
 * block puts change callbacks into the state itself, so the UI writes every keystroke back through
 * updateState. validateFields and the isError setters drive the error flags, while habilitarCampos
 * turns on the address inputs. Three request methods read the logged-in user's cpf from LoginDao
 * and call transferenciaApi inside viewModelScope. Each one turns isLoading on synchronously and
 * off again when the request finishes, on every outcome.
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
import br.gov.sp.detran.consultas.ui.model.transferencia.atualizarDadosCompradorBody
import br.gov.sp.detran.consultas.ui.screens.login.userAgent
import br.gov.sp.detran.consultas.ui.states.transferencia.DadosCompradorUiState

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/**
 * Holds the buyer form state and runs three API calls. Each call sets isLoading, then fills
 * exactly one Response field and errorMessage.
 */
@Suppress("SpellCheckingInspection")
class DadosCompradorViewModel(private val context: Context) : ViewModel() {
    private val _uiState = MutableStateFlow(DadosCompradorUiState())
    val uiState: StateFlow<DadosCompradorUiState> = _uiState
    /**
     * The cast requires that applicationContext is an Application; the result is used only to
     * build LoginDao and to read the string resource below.
     */
    val application = context.applicationContext as Application
    val loginDao = LoginDao(application)

    /**
     * Resolved once, at construction. This property is the fallback text stored in a Response when
     * a request throws, and is separate from the errorMessage field of the UI state.
     */
    val errorMessage = application.getString(R.string.erro_generico)

    /**
     * These three setters change one flag and leave the rest of the state as it is, so the UI can
     * flag a format error that validateFields would not catch; the next validateFields call
     * overwrites them.
     */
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
     * Checks only blankness: a value of spaces counts as empty. complemento and uf are never
     * checked, so leaving them empty still returns true. Every flag is rewritten, so a field
     * filled since the last call has its error cleared.
     */
    fun validateFields(): Boolean {
        // Captured by the update lambda below and only ever switched to false, never back to true.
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

            // Example: every field filled except numero gives isNumeroError true, so the method
            // returns false and only that flag is set.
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
     * Enables cidade, bairro, logradouro and numero only. Nothing in this class disables them
     * again.
     */
    fun habilitarCampos() {
        updateState {
            it.copy(
                isCidadeEnabled = true,
                isBairroEnabled = true,
                isLogradouroEnabled = true,
                isNumeroEnabled = true,
            )
        }
    }

    /**
     * update applies the function to the current value, so each callback copies the latest state
     * rather than a stale snapshot.
     */
    private fun updateState(update: (DadosCompradorUiState) -> DadosCompradorUiState) {
        _uiState.update(update)
    }
    // Registers the field change callbacks exposed through the UI state
    init {
        // Each callback replaces one string and keeps every other field. Because the callbacks
        // live inside the state, every later copy carries them along unchanged.
        updateState { it.copy(
            onCpfChange = { cpf -> updateState { state -> state.copy(cpf = cpf) } },
            onNomeChange = { nome -> updateState { state -> state.copy(nome = nome) } },
            onEmailChange = { email -> updateState { state -> state.copy(email = email) } },
            onCepChange = { cep -> updateState { state -> state.copy(cep = cep) } },
            onCidadeChange = { cidade -> updateState { state -> state.copy(cidade = cidade) } },
            onBairroChange = { bairro -> updateState { state -> state.copy(bairro = bairro) } },
            onLogradouroChange = { logradouro -> updateState { state -> state.copy(logradouro = logradouro) } },
            onNumeroChange = { numero -> updateState { state -> state.copy(numero = numero) } },
            onComplementoChange = { complemento -> updateState { state -> state.copy(complemento = complemento) } },
            onUfChange = { uf -> updateState { state -> state.copy(uf = uf) } }
        ) }
    }

    fun getAtualizarDadosComprador(codigoTransf: String, body: atualizarDadosCompradorBody) {
        // Set before launching, so the UI sees loading as soon as this method returns, before the
        // request starts.
        _uiState.value = _uiState.value.copy(isLoading = true)

        viewModelScope.launch {
            try {
                // The first argument is the logged-in user's cpf, not the buyer's;
                // userAgent(context) is sent with every request of this class.
                val response = RetrofitInstance.transferenciaApi.getAtualizarDadosComprador(
                    loginDao.user!!.cpf,
                    codigoTransf,
                    body,
                    userAgent(context)
                )
                // Success needs both a 2xx code and a non-null body; a 2xx reply whose body is
                // null falls to the failure branch with its own code.
                if (response.isSuccessful && response.body() != null) {
                    _uiState.value = _uiState.value.copy(
                        isLoading = false,
                        errorMessage = null,
                        atualizarDadosCompradorResponse = Response(response.body(), response.code(), response.message()))
                    // Leaves the coroutine so the failure update below is not applied over the
                    // success state.
                    return@launch
                }
                // Failure with an HTTP reply keeps the real status code; a 404, for example, gives
                // Response(null, 404, error body text).
                _uiState.update {
                    it.copy(isLoading = false,
                        atualizarDadosCompradorResponse = Response(null, response.code(), response.errorBody()?.string()),
                        errorMessage = response.errorBody()?.string()
                    )
                }
            } catch (e: Exception) {
                // Code 0 marks a failure with no HTTP response, such as a network error, a parse
                // error or a missing user. The Response carries the generic message, while errorMessage
                // keeps the exception text.
                _uiState.value = _uiState.value.copy(
                    isLoading = false,
                    atualizarDadosCompradorResponse = Response(null, 0, errorMessage),
                    errorMessage = e.message,
                )
            }
        }
    }

    /**
     * Same flow as getAtualizarDadosComprador. The result goes into obterDadosCompradorResponse.
     */
    fun getObterDadosComprador(cfpComprador: String) {
        _uiState.value = _uiState.value.copy(isLoading = true)

        viewModelScope.launch {
            try {
                // cfpComprador is sent after the user's cpf, so the request carries two cpf values
                // in that order.
                val response = RetrofitInstance.transferenciaApi.getObterDadosComprador(
                    loginDao.user!!.cpf,
                    cfpComprador,
                    userAgent(context)
                )

                if (response.isSuccessful && response.body() != null) {
                    _uiState.value = _uiState.value.copy(
                        isLoading = false,
                        errorMessage = null,
                        obterDadosCompradorResponse = Response(response.body(), response.code(), response.message())
                    )
                    return@launch
                }
                _uiState.value= _uiState.value.copy(
                    isLoading = false,
                    obterDadosCompradorResponse = Response(null, response.code(), response.errorBody()?.string()),
                    errorMessage = response.errorBody()?.string()
                )

            } catch (e: Exception) {
                // As in getAtualizarDadosComprador, code 0 and the generic text mark a failure
                // with no HTTP reply.
                _uiState.value = _uiState.value.copy(
                    isLoading = false,
                    obterDadosCompradorResponse = Response(null, 0, errorMessage),
                    errorMessage = e.message
                )
            }
        }
    }

    /**
     * Same flow as getAtualizarDadosComprador. The result goes into obterCepCompradorResponse, and the CEP is
     * sent as given, without formatting.
     */
    fun getObterCepComprador(cep: String) {
        _uiState.value = _uiState.value.copy(isLoading = true)
        viewModelScope.launch {
            try {
                // The cep parameter goes straight to the API; the cep field of the UI state is not
                // read here.
                val response = RetrofitInstance.transferenciaApi.getObterCepComprador(
                    loginDao.user!!.cpf,
                    cep,
                    userAgent(context)
                )
                // Same success rule as the other two calls: a 2xx code with a null body is treated
                // as a failure.
                if (response.isSuccessful && response.body() != null) {
                    _uiState.value = _uiState.value.copy(
                        isLoading = false,
                        errorMessage = null,
                        obterCepCompradorResponse = Response(response.body(), response.code(), response.message())
                    )
                    return@launch
                }
                _uiState.value = _uiState.value.copy(
                    isLoading = false,
                    obterCepCompradorResponse = Response(null, response.code(), response.errorBody()?.string()),
                    errorMessage = response.errorBody()?.string()
                )
            } catch (e: Exception) {
                // Code 0 and the generic text again mark a failure with no HTTP reply, while
                // errorMessage keeps the exception text.
                _uiState.value = _uiState.value.copy(
                    isLoading = false,
                    obterCepCompradorResponse = Response(null, 0, errorMessage),
                    errorMessage = e.message
                )
            }
        }
    }
}
