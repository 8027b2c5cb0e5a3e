/*
 * Drives the search-result screen for a part lookup. It fetches one part record by number, the
 * image files tied to a label, and an engine number by chassis, and publishes every result through
 * one immutable state flow. Each request runs in its own coroutine in viewModelScope, so requests
 * started together can finish in any order. The part request sets the shared screenState, and the
 * other two clear its flags when they fail. Every write goes through update on the same
 * MutableStateFlow, which applies the copy to the latest value, so concurrent coroutines do not
 * lose each other's fields. The UI sends intents through onEvent and reads uiState.
 */
package br.gov.sp.detran.consultas.ui.viewmodels.consultar_pecas

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import br.gov.sp.detran.consultas.ui.data.RetrofitInstance
import br.gov.sp.detran.consultas.ui.events.consultar_pecas.ResultadoPesquisaUiEvent
import br.gov.sp.detran.consultas.ui.model.ScreenState
import br.gov.sp.detran.consultas.ui.states.consultar_pecas.ResultadoPesquisaUiState
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import org.json.JSONObject

class ResultadoPesquisaViewModel :
    ViewModel() {

    /**
     * Only this class writes the state; the default ResultadoPesquisaUiState is what the screen
     * sees before any event arrives.
     */
    private val _uiState =
        MutableStateFlow(value = ResultadoPesquisaUiState())

    /**
     * Read-only view of the same flow for the UI to collect.
     */
    val uiState: StateFlow<ResultadoPesquisaUiState> =
        _uiState.asStateFlow()

    /**
     * Routes each UI event to its handler; each fetch handler returns at once after launching a
     * coroutine, so its results arrive later through uiState.
     */
    fun onEvent(
        event: ResultadoPesquisaUiEvent
    ) {
        when (event) {
            is ResultadoPesquisaUiEvent
            .OnFetchConsultaPeca -> {
                fetchConsultaPeca(
                    numeroPeca = event.numeroPeca,
                    qrCodeScan = event.qrCodeScan
                )
            }

            is ResultadoPesquisaUiEvent
            .OnFetchConsultaArquivosPecas -> {
                fetchConsultaArquivosPecas(
                    etiqueta = event.etiqueta
                )
            }

            is ResultadoPesquisaUiEvent
            .OnFetchConsultaBlocoMotor -> {
                fetchConsultaBlocoMotor(
                    chassi = event.chassi
                )
            }

            is ResultadoPesquisaUiEvent
            .OnResetScreenStates -> {
                resetScreenStates()
            }
        }
    }

    /**
     * qrCodeScan only changes the message shown for failing codes other than 400 and 404.
     */
    private fun fetchConsultaPeca(
        numeroPeca: String,
        qrCodeScan: Boolean? = false
    ) {
        viewModelScope.launch {
            try {
                // Replaces the whole ScreenState instead of copying it, so any error flag, code or
                // message left from an earlier request falls back to its default while loading.
                _uiState
                    .update { uiState ->
                        uiState.copy(
                            screenState =
                                ScreenState(
                                    isLoading = true
                                )
                        )
                    }
                val response =
                    RetrofitInstance
                        .rotaCrvPecasApi
                        .getConsultaPeca(
                            numeroPeca = numeroPeca
                        )
                if (response
                        .isSuccessful
                ) {
                    // Keeps only the first part of the body's list; first() throws on an empty
                    // list, which the outer catch turns into error code 404, while a null body or
                    // null list stores a null peca.
                    _uiState
                        .update { uiState ->
                            uiState.copy(
                                peca =
                                    response
                                        .body()
                                        ?.peca
                                        ?.first(),
                                screenState =
                                    uiState.screenState
                                        .copy(
                                            isLoading = false
                                        )
                            )
                        }
                } else {
                    // 400 and 404 get a message read from the error body; any other failing code
                    // goes to the else branch below.
                    if (
                        response.code()
                        == 400 ||
                        response.code()
                        == 404
                    ) {
                        var msg =
                            "Erro ao consultar peça."

                        // Use the server's "message" field when the error body carries one
                        try {
                            // A null error body parses as {} and yields the default text, and JSON
                            // that cannot be parsed throws into the empty catch, so msg keeps the
                            // default; for example a body of {"message":"X"} gives msg X.
                            msg =
                                JSONObject(
                                    response
                                        .errorBody()
                                        ?.string()
                                        ?: "{}"
                                )
                                    .optString(
                                        "message",
                                        "Erro ao consultar peça."
                                    )
                        } catch (_: Exception) {
                        }

                        // Keeps the HTTP code alongside the message so the screen can tell 400
                        // from 404.
                        _uiState
                            .update { uiState ->
                                uiState.copy(
                                    screenState =
                                        uiState.screenState
                                            .copy(
                                                isLoading =
                                                    false,
                                                isError =
                                                    true,
                                                errorCode =
                                                    response
                                                        .code(),
                                                message =
                                                    msg
                                            )
                                )
                            }
                    } else {
                        // For other failing codes, such as 500, a message is set only for QR-code
                        // searches; comparing with == true also treats a null qrCodeScan as false,
                        // which gives a null message.
                        _uiState
                            .update { uiState ->
                                uiState.copy(
                                    screenState =
                                        uiState.screenState
                                            .copy(
                                                isLoading =
                                                    false,
                                                isError =
                                                    true,
                                                errorCode =
                                                    response
                                                        .code(),
                                                message =
                                                    if (
                                                        qrCodeScan ==
                                                        true
                                                    ) {
                                                        "Não encontramos registros para o código ou QR Code pesquisado." +
                                                        " Verifique a etiqueta, pois este serviço somente realiza consulta de peças oficiais identificadas pelo Detran-SP."
                                                    } else {
                                                        null
                                                    }
                                            )
                                )
                            }
                    }
                }
            } catch (_: Exception) {
                // Any exception from the call, the body handling or the first() lookup is reported
                // as errorCode 404 with no new message, so a network failure reaches the screen
                // like a not-found result.
                _uiState
                    .update { uiState ->
                        uiState.copy(
                            screenState =
                                uiState.screenState
                                    .copy(
                                        isLoading = false,
                                        isError = true,
                                        errorCode =
                                            404
                                    )
                        )
                    }
            }
        }
    }

    /**
     * Fetches the engine number by chassis from the inspections API; it does not set any loading
     * flag before the call, and on success it leaves screenState unchanged.
     */
    private fun fetchConsultaBlocoMotor(
        chassi: String
    ) {

        viewModelScope.launch {
            try {
                val response =
                    RetrofitInstance
                        .rotaVistoriasApi
                        .getConsultaVeiculoVistoria(
                            chassi = chassi
                        )
                if (response
                        .isSuccessful
                ) {
                    // Takes numeroMotor from the first vehicle in the body; an empty list throws
                    // into the catch below, and a null body stores a null blocoMotor.
                    _uiState
                        .update { uiState ->
                            uiState.copy(
                                blocoMotor =
                                    response
                                        .body()
                                        ?.first()
                                        ?.numeroMotor,
                                isLoadingBlocoMotor =
                                    false
                            )
                        }
                } else {
                    // A failed engine lookup only clears the loading flags and forces isError to
                    // false, so the screen shows no error for it and blocoMotor keeps its previous
                    // value.
                    _uiState
                        .update { uiState ->
                            uiState.copy(
                                isLoadingBlocoMotor =
                                    false,
                                screenState =
                                    uiState.screenState
                                        .copy(
                                            isLoading =
                                                false,
                                            isError =
                                                false
                                        )
                            )
                        }
                }
            } catch (_: Exception) {
                // Exceptions get the same outcome as a failing response, so the screen never shows
                // an error for this lookup.
                _uiState
                    .update { uiState ->
                        uiState.copy(
                            isLoadingBlocoMotor =
                                false,
                            screenState =
                                uiState.screenState
                                    .copy(
                                        isLoading =
                                            false,
                                        isError =
                                            false
                                    )
                        )
                    }
            }
        }
    }

    /**
     * Loads the image list for a label; it tracks progress with its own isLoadingImagens flag
     * instead of the part request's screenState.
     */
    private fun fetchConsultaArquivosPecas(
        etiqueta: String
    ) {
        viewModelScope.launch {
            try {
                _uiState
                    .update { uiState ->
                        uiState.copy(
                            isLoadingImagens = true
                        )
                    }
                val response =
                    RetrofitInstance
                        .rotaCrvPecasApi
                        .getConsultaArquivosPecas(
                            etiqueta = etiqueta
                        )
                if (response
                        .isSuccessful
                ) {
                    // A successful response with a null body stores null imagens.
                    _uiState
                        .update { uiState ->
                            uiState.copy(
                                imagens =
                                    response
                                        .body(),
                                isLoadingImagens = false
                            )
                        }
                } else {
                    // A failing response sets isNotImages so the screen can show that no images
                    // exist; the exception path below does not set it.
                    _uiState
                        .update { uiState ->
                            uiState.copy(
                                isLoadingImagens = false,
                                isNotImages = true
                            )
                        }
                }
            } catch (_: Exception) {
                // On an exception isNotImages stays as it was, and the screen loading and error
                // flags are cleared.
                _uiState
                    .update { uiState ->
                        uiState.copy(
                            isLoadingImagens = false,
                            screenState =
                                uiState.screenState
                                    .copy(
                                        isLoading =
                                            false,
                                        isError =
                                            false
                                    )
                        )
                    }
            }
        }
    }

    /**
     * Replaces screenState with its defaults while peca, imagens and blocoMotor stay as they are;
     * it is public and is also reached through OnResetScreenStates.
     */
    fun resetScreenStates() {
        _uiState
            .update { uiState ->
                uiState.copy(
                    screenState = ScreenState()
                )
            }
    }
}
