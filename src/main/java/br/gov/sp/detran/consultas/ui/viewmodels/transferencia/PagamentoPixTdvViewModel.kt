/*
 * Fetches a Pix QR code for a vehicle transfer and checks its payment status, exposing each result
 * through one StateFlow of PagamentoPixTdvUiState. Both public methods set isLoading to true at
 * once. They then launch a coroutine in viewModelScope that calls the transfer API with the CPF,
 * the transfer code, the force flag and a user agent built from the context. Each replaces the
 * state with a copy holding the outcome in its own response field. Since both share isLoading,
 * whichever call finishes last clears it.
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
import br.gov.sp.detran.consultas.ui.screens.login.userAgent
import br.gov.sp.detran.consultas.ui.states.transferencia.PagamentoPixTdvUiState

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

class PagamentoPixTdvViewModel(private val context: Context) : ViewModel()  {

    private val _uiState = MutableStateFlow(PagamentoPixTdvUiState())
    /**
     * Exposed read-only; this class writes _uiState only by copying the current value, so fields a
     * call does not set keep their earlier values.
     */
    val uiState: StateFlow<PagamentoPixTdvUiState> = _uiState

    val application: Application = context
        .applicationContext as Application
    val loginDao: LoginDao = LoginDao(application)
    /**
     * Resolved once at construction and used as the Response message when a request throws, while
     * the state's errorMessage gets the exception text instead.
     */
    val errorMessage: String =
        application.getString(R.string.erro_generico)


    fun getQrCode(cpfUsuario: String, codigoTransf: String, forcarNovo: Boolean) {
        // Set before the coroutine starts so the loading state is visible even before the request
        // is sent.
        _uiState.value = _uiState.value.copy(isLoading = true)

        viewModelScope.launch {
            try {

                val response = RetrofitInstance.transferenciaApi.getQrcodeTdv(
                    cpfUsuario,
                    codigoTransf,
                    forcarNovo,
                    userAgent(context)
                )

                if (response.isSuccessful && response.body() != null) {
                    // The unnamed second argument sets the state's second parameter, so the QR
                    // code result stays separate from qrCodePixCheckResponse.
                    _uiState.value = _uiState.value.copy(
                        isLoading = false,
                        Response(response.body(), response.code(), response.message()),
                        errorMessage = null
                    )
                } else {
                    // string() consumes the error body stream, so it is read once into a local and
                    // reused for both the Response message and errorMessage; it is null when the
                    // response carries no error body.
                    val errorBody = response.errorBody()?.string()
                    _uiState.value = _uiState.value.copy(
                        isLoading = false,
                        Response(null, response.code(), errorBody),
                        errorMessage = errorBody
                    )
                }
            } catch (e: Exception) {
                // Code 0 marks a failure with no HTTP status, such as a thrown network or parsing
                // exception, apart from any real response code.
                _uiState.value = _uiState.value.copy(
                    isLoading = false,
                    Response(null, 0, errorMessage),
                    errorMessage = e.message
                )
            }

        }
    }

    /**
     * This writes only qrCodePixCheckResponse and keeps any earlier QR code response.
     */
    fun getQrCodeStatus(cpfUsuario: String, codigoTransf: String, forcarNovo: Boolean) {
        _uiState.value = _uiState.value.copy(isLoading = true)

        viewModelScope.launch {
            try {
                val response = RetrofitInstance.transferenciaApi.getQrcodeStatus(
                    cpfUsuario,
                    codigoTransf,
                    forcarNovo,
                    userAgent(context)
                )

                // A successful status with a null body is treated like an HTTP error and goes to
                // the else branch.
                if (response.isSuccessful && response.body() != null) {
                    _uiState.value = _uiState.value.copy(
                        isLoading = false,
                        qrCodePixCheckResponse = Response(response.body(), response.code(), response.message()),
                        errorMessage = null
                    )
                } else {
                    val errorBody = response.errorBody()?.string()
                    _uiState.value = _uiState.value.copy(
                        isLoading = false,
                        qrCodePixCheckResponse = Response(null, response.code(), errorBody),
                        errorMessage = errorBody
                    )
                }
            } catch (e: Exception) {
                _uiState.value = _uiState.value.copy(
                    isLoading = false,
                    qrCodePixCheckResponse = Response(null, 0, errorMessage),
                    errorMessage = e.message
                )
            }

        }
    }

}
