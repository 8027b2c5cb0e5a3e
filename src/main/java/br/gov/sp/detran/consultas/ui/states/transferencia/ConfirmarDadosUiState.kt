/*
 * Immutable state for a screen confirming buyer and vehicle data in a transfer, holding loading,
 * error and reauthentication flags, thirteen editable text fields each paired with a change
 * callback, and the results of a confirm request and a cancel request.
 */
package br.gov.sp.detran.consultas.ui.states.transferencia

import br.gov.sp.detran.consultas.ui.model.Response
import br.gov.sp.detran.consultas.ui.model.transferencia.confDadosCompradorResponse

/**
 * Every field has a default, so a bare constructor gives empty text, no-op callbacks that drop
 * edits, and null responses. Generated equality compares the lambdas by reference, so two states
 * with matching text but different callback instances are not equal.
 */
data class ConfirmarDadosUiState(
    val isLoading: Boolean = false,
    val errorMessage: String? = null,
    val shouldReauthenticate: Boolean = false,
    val cpf: String = "",
    val nome: String = "",
    val endereco: String = "",
    val placa: String = "",
    val valorVenda: String = "",
    val marca: String = "",
    val quilometragem: String = "",
    val renavam: String = "",
    val anoFabricacao: String = "",
    val chassi: String = "",
    val cor: String = "",
    val email: String = "",
    val onCpfChange: (String) -> Unit = {},
    val onNomeChange: (String) -> Unit = {},
    val onEnderecoChange: (String) -> Unit = {},
    val onPlacaChange: (String) -> Unit = {},
    val onMarcaChange: (String) -> Unit = {},
    val onValorVendaChange: (String) -> Unit = {},
    val onQuilometragemChange: (String) -> Unit = {},
    val onRenavamChange: (String) -> Unit = {},
    val onAnoFabricacaoChange: (String) -> Unit = {},
    val onChassiChange: (String) -> Unit = {},
    val onCorChange: (String) -> Unit = {},
    val onEmailChange: (String) -> Unit = {},
    val confirmarDadosResponse: Response<confDadosCompradorResponse>? = null,
    val cancelarTransfResponse: Response<String>? = null
)
