/*
 * Holds the state of the transfer requirement analysis screen and runs three transfer API calls:
 * create, find by plate and cancel. Each call marks the shared uiState as loading and launches in
 * viewModelScope. It sends the stored user's cpf and a user agent, then stores a Response in its
 * own field of the state and clears isLoading. The view model also keeps values that screens hand
 * it through setters. Only origem is exposed as a flow; the others are plain properties read on
 * demand.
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
import br.gov.sp.detran.consultas.ui.model.transferencia.ModoAnalise
import br.gov.sp.detran.consultas.ui.model.transferencia.cancelarTransfVendaBody
import br.gov.sp.detran.consultas.ui.model.transferencia.criarTransferenciaVeiculoBody
import br.gov.sp.detran.consultas.ui.model.transferencia.obterTransf
import br.gov.sp.detran.consultas.ui.screens.login.userAgent
import br.gov.sp.detran.consultas.ui.states.transferencia.AnaliseRequisitoUiState

import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.update

class AnaliseRequisitoViewModel(private val context: Context) : ViewModel() {

    private val _uiState = MutableStateFlow(AnaliseRequisitoUiState())
    val uiState: StateFlow<AnaliseRequisitoUiState> = _uiState
    /**
     * The application context is cast to Application because LoginDao is built from it; an Android
     * app's application context is its Application instance.
     */
    val application = context.applicationContext as Application
    val loginDao = LoginDao(application)
    /**
     * Observed as a flow, unlike estado, olistaTransf and codigoTransferencia below, which change
     * without notifying any collector.
     */
    private val _origem = MutableStateFlow(0) // Estado inicial é 0
    val origem: StateFlow<Int> = _origem
    private var _estado: Int? = null
    val estado: Int? get() = _estado
    private var _olistaTransf: obterTransf? = null
    val olistaTransf: obterTransf? get() = _olistaTransf
    private var _codigoTransferencia: String? = null
    val codigoTransferencia: String? get() = _codigoTransferencia
    /**
     * Resolved once at construction and used as the Response message when a call throws, while the
     * exception's own text goes to the state's errorMessage.
     */
    val errorMessage: String = application.getString(R.string.erro_generico)


    fun setCodigoTransferencia(codigo: String) {
        _codigoTransferencia = codigo
    }

    fun setEstado(estado: Int) {
        _estado = estado
    }

    fun setOlistaTransf(lista: obterTransf) {
        _olistaTransf = lista
    }

    fun setOrigem(valor: Int) {
        _origem.value = valor
    }

    /**
     * Uses update, so the copy is taken from the latest state atomically, unlike the direct value
     * assignments in the calls below.
     */
    fun updateModo(novoModo: ModoAnalise) {
        _uiState.update { it.copy(modo = novoModo) }
    }

    fun getCriarTransferencia(body: criarTransferenciaVeiculoBody) {
        // isLoading is shared by all three calls, so if two run at once the first to finish clears
        // it while the other is still pending.
        _uiState.value = _uiState.value.copy(isLoading = true)
        viewModelScope.launch {
            try {
                // If no user is stored, user!! throws inside the try, and the catch records it
                // like any other failure.
                val response = RetrofitInstance.transferenciaApi.getCriarTransferenciaVeiculo(loginDao.user!!.cpf, body, userAgent(context))
                // A 2xx reply with an empty body counts as failure and takes the else branch;
                // Retrofit gives a null errorBody on success, so both message fields become null
                // there.
                if (response.isSuccessful && response.body() != null) {
                    _uiState.value = _uiState.value.copy(
                        criarTransferenciaResponse = Response(response.body(),response.code(),response.message()),
                        isLoading = false,
                        errorMessage = null
                    )
                } else {
                    // The error body can only be read once
                    val errorBody = response.errorBody()?.string()
                    _uiState.value = _uiState.value.copy(
                        criarTransferenciaResponse = Response(null,response.code(),errorBody),
                        isLoading = false,
                        errorMessage = errorBody
                    )
                }
            } catch (e: Exception) {
                // Failures that never got an HTTP reply have no status, so code 0 marks them; for
                // example, a timeout yields Response(null, 0, errorMessage).
                _uiState.value = _uiState.value.copy(
                    criarTransferenciaResponse = Response(null,0,errorMessage),
                    isLoading = false,
                    errorMessage = e.message
                )
            }
        }
    }

    /**
     * Same flow as getCriarTransferencia, but the result goes to listaTransfResponse, and ativa is
     * passed to the API as given.
     */
    fun getEncontrarTransf(placaVeiculo: String, ativa: Boolean) {
        _uiState.value = _uiState.value.copy(isLoading = true)
        viewModelScope.launch {
            try {
                val response = RetrofitInstance.transferenciaApi.getEncontrarTransfVeiculo(loginDao.user!!.cpf, placaVeiculo, ativa, userAgent(context))
                if (response.isSuccessful && response.body() != null) {
                    _uiState.value = _uiState.value.copy(
                        listaTransfResponse = Response(response.body(),response.code(),response.message()),
                        isLoading = false,
                        errorMessage = null
                    )
                } else {
                    // Read once and reused for both the Response and errorMessage.
                    val errorBody = response.errorBody()?.string()
                    _uiState.value = _uiState.value.copy(
                        listaTransfResponse = Response(null,response.code(),errorBody),
                        isLoading = false,
                        errorMessage = errorBody
                    )
                }
            } catch (e: Exception) {
                _uiState.value = _uiState.value.copy(
                    listaTransfResponse = Response(null,0,errorMessage),
                    isLoading = false,
                    errorMessage = e.message
                )
            }
        }
    }

    /**
     * Same flow again, this time writing cancelarTransfResponse; idTransf selects the transfer and
     * body carries the cancellation data.
     */
    fun getCancelarTransf(idTransf: String, body : cancelarTransfVendaBody) {
        _uiState.value = _uiState.value.copy(isLoading = true)
        viewModelScope.launch {
            try {
                val response = RetrofitInstance.transferenciaApi.getCancelarTransfVenda(loginDao.user!!.cpf, idTransf, body ,userAgent(context)  )
                if (response.isSuccessful && response.body() != null) {
                    _uiState.value = _uiState.value.copy(
                        cancelarTransfResponse = Response(response.body(),response.code(),response.message()),
                        isLoading = false,
                        errorMessage = null
                    )
                } else {
                    val errorBody = response.errorBody()?.string()
                    _uiState.value = _uiState.value.copy(
                        cancelarTransfResponse = Response(null,response.code(),errorBody),
                        isLoading = false,
                        errorMessage = errorBody
                    )
                }
            } catch (e: Exception) {
                _uiState.value = _uiState.value.copy(
                    cancelarTransfResponse = Response(null,0,errorMessage),
                    isLoading = false,
                    errorMessage = e.message
                )
            }
        }
    }




}
