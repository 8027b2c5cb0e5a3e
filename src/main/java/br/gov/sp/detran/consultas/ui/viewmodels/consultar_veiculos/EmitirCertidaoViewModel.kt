/*
 * Fetches the fee for a certificate service and exposes it as observable screen state. The screen
 * sends an OnFetchTaxaCertidao event to onEvent, which launches a coroutine. That coroutine builds
 * a payment-API request from the given attributes, calls consultaServico, picks the matching
 * service entry from the reply, and writes it or an error into the single MutableStateFlow. Every
 * state change goes through update on that flow, so collectors of uiState see each step as a new
 * immutable copy.
 */
package br.gov.sp.detran.consultas.ui.viewmodels.consultar_veiculos

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import br.gov.sp.detran.consultas.ui.data.RetrofitInstance
import br.gov.sp.detran.consultas.ui.events.consultar_veiculos.EmitirCertidaoUiEvent
import br.gov.sp.detran.consultas.ui.model.ExceptionError
import br.gov.sp.detran.consultas.ui.model.pagamentos.TypeEnum
import br.gov.sp.detran.consultas.ui.model.pagamentos.request.GenerateQrCodeData
import br.gov.sp.detran.consultas.ui.model.pagamentos.request.GenerateQrCodeDataRelationships
import br.gov.sp.detran.consultas.ui.model.pagamentos.request.GenerateQrCodeDataRelationshipsData
import br.gov.sp.detran.consultas.ui.model.pagamentos.request.GenerateQrCodeIncluded
import br.gov.sp.detran.consultas.ui.model.pagamentos.request.GenerateQrCodeIncludedAttributes
import br.gov.sp.detran.consultas.ui.model.pagamentos.request.GenerateQrCodeRequest
import br.gov.sp.detran.consultas.ui.states.consultar_veiculos.EmitirCertidaoUiState
import br.gov.sp.detran.consultas.ui.util.Utils

import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update

class EmitirCertidaoViewModel : ViewModel() {

    /**
     * Only this class writes the state. It starts from EmitirCertidaoUiState's defaults, and each
     * step replaces it with a modified copy.
     */
    private val _uiState: MutableStateFlow<EmitirCertidaoUiState> = MutableStateFlow(EmitirCertidaoUiState())
    val uiState: StateFlow<EmitirCertidaoUiState> = _uiState.asStateFlow()

    /**
     * Returns at once because the fetch runs in viewModelScope. Results arrive later through
     * uiState and are dropped if the ViewModel is cleared first.
     */
    fun onEvent(event: EmitirCertidaoUiEvent) {
        when(event) {
            is EmitirCertidaoUiEvent.OnFetchTaxaCertidao -> {
                fetchTaxaCertidao(event.attributes)
            }
        }
    }

    /**
     * Uses attributes in two roles. Its service codes, CPF/CNPJ and RENAVAM/plate fill the three
     * included entries of the request. Then subservico and codigotiposubservico are used again to
     * pick the matching fee from the reply. Calling it twice launches two independent requests
     * whose results overwrite each other in arrival order.
     */
    private fun fetchTaxaCertidao(attributes: GenerateQrCodeIncludedAttributes) {
        viewModelScope.launch {
            try {
                // Set inside the try so the loading indicator appears before the network call
                // suspends.
                _uiState.update { it.copy(isLoadingScreen = true) }

                // An HTTP error status does not throw here; it comes back as a Response with
                // errorBody set, while connection or conversion failures throw into the catch. The
                // vehicle entry's id is the Base64 of renavam and plate joined by a comma. For
                // example, renavam 123 and plate ABC1D23 encode "123,ABC1D23", and a null value is
                // interpolated as the text null.
                val response = RetrofitInstance.pagamentoApi.consultaServico(
                    GenerateQrCodeRequest(
                        data = GenerateQrCodeData(
                            type = "string",
                            id = "string",
                            relationships = GenerateQrCodeDataRelationships(
                                tiposServico = GenerateQrCodeDataRelationshipsData(
                                    type = "string",
                                    id = "string"
                                ),
                                condutor = GenerateQrCodeDataRelationshipsData(
                                    type = "string",
                                    id = "string"
                                ),
                                veiculos = GenerateQrCodeDataRelationshipsData(
                                    type = "string",
                                    id = "string"
                                )
                            )
                        ),
                        included = listOf(
                            GenerateQrCodeIncluded(
                                type = TypeEnum.TIPO_SERVICO.type,
                                id = "string",
                                attributes = GenerateQrCodeIncludedAttributes(
                                    codigoservico = attributes.codigoservico,
                                    subservico = attributes.subservico,
                                    codigotiposubservico = attributes.codigotiposubservico,
                                )
                            ),
                            GenerateQrCodeIncluded(
                                type = TypeEnum.CONDUTOR.type,
                                id = "string",
                                attributes = GenerateQrCodeIncludedAttributes(
                                    cpf = attributes.cpf,
                                    cnpj = attributes.cnpj,
                                )
                            ),
                            GenerateQrCodeIncluded(
                                type = TypeEnum.VEICULOS.type,
                                id = Utils.convertStringToBase64("${attributes.renavam},${attributes.placa}"),
                                attributes = GenerateQrCodeIncludedAttributes(
                                    renavam = attributes.renavam,
                                    placa = attributes.placa,
                                )
                            )
                        )
                    )
                )

                // Service entry matching the requested subservice and subservice type, if any
                val taxa = response.body()?.included?.firstOrNull {
                    // toInt throws NumberFormatException for a non-numeric code, which the catch
                    // turns into an error state. A null code yields null, so only an entry whose
                    // code is also null can match. With subservico "2" and codigotiposubservico
                    // "5", the first entry carrying codes 2 and 5 wins and later ones are ignored.
                    it.attributes.informacoesAdicionais.codigoSubServico == attributes.subservico?.toInt() &&
                            it.attributes.informacoesAdicionais.codigoTipoSubServico == attributes.codigotiposubservico?.toInt()
                }

                // taxa is computed before this check, so it is already null when there is no body;
                // a body with no matching entry also stores null. If a successful reply has
                // neither a body nor an errorBody, neither branch runs and isLoadingScreen stays
                // true.
                if(response.body() != null) {
                    _uiState.update { it.copy(
                        isLoadingScreen = false,
                        taxaCertidao = taxa
                    ) }
                }

                // Reports HTTP failures as code and reason, e.g. "404: Not Found". This branch
                // sets only exceptionError and leaves isLoadingScreen as it was.
                if(response.errorBody() != null) {
                    _uiState.update { it.copy(
                        exceptionError = ExceptionError(
                            title = "Opa, algo deu errado!",
                            message = "Parece que tivemos um problema ao processar a solicitação.",
                            errorMessage = "${response.code()}: ${response.message()}"
                        )
                    ) }
                }
            } catch (e: Exception) {
                // Transport, parsing and NumberFormatException failures all end up here.
                // errorMessage may be null when the exception carries no message.
                _uiState.update { it.copy(
                    exceptionError = ExceptionError(
                        title = "Opa, algo deu errado!",
                        message = "Parece que tivemos um problema ao processar a solicitação. Nossa equipe já está de olho nisso! Tente novamente mais tarde.",
                        errorMessage = e.message
                    )
                ) }
            }
        }
    }
}
