package br.gov.sp.detran.consultas.ui.states.transferencia

import androidx.compose.ui.text.input.TextFieldValue
import br.gov.sp.detran.consultas.ui.model.Response

/**
 * Sale value and odometer of the DadosVeiculo form. The value is a TextFieldValue so the screen
 * keeps the cursor while it formats the amount. The defaults give an empty form with no errors
 * and no-op handlers.
 */
data class DadosVeiculoUiState(
    val isLoading: Boolean = false,
    val errorMessage: String? = null,
    val valorVenda: TextFieldValue = TextFieldValue(""),
    val quilometragem: String = "",
    val isValorVendaError: Boolean = false,
    val isQuilometragemError: Boolean = false,
    val onValorVendaChange: (TextFieldValue) -> Unit = {},
    val onQuilometragemChange: (String) -> Unit = {},
    val atualizarDadosVendaResponse: Response<String>? = null
)
