/*
 * Holds one snapshot of a buyer-data form: a loading flag, an optional error message, the text of
 * each field, and per-field error and enabled flags. Change handlers travel inside the state as
 * lambdas, so the code that builds the state decides how each edit is handled. Three nullable
 * Response values carry the results of updating the buyer, fetching the buyer's data and looking
 * up the postal code.
 */
package br.gov.sp.detran.consultas.ui.states.transferencia

import br.gov.sp.detran.consultas.ui.model.Response
import br.gov.sp.detran.consultas.ui.model.transferencia.obterCepCompradorResponse
import br.gov.sp.detran.consultas.ui.model.transferencia.obterDadosCompradorResponse

/**
 * Every property has a default, so the empty constructor gives blank fields, all flags false,
 * no-op handlers and null responses; uf has a change handler but no error or enabled flag.
 */
data class DadosCompradorUiState(
    val isLoading: Boolean = false,
    val errorMessage: String? = null,
    val cpf : String = "",
    var nome : String = "",
    val email : String = "",
    val cep: String = "",
    val cidade: String = "",
    val bairro: String = "",
    val logradouro: String = "",
    val numero: String = "",
    val complemento: String = "",
    val uf: String = "",
    val isCpfError: Boolean = false,
    val isNomeError: Boolean = false,
    val isEmailError: Boolean = false,
    val isCepError: Boolean = false,
    val isCidadeError: Boolean = false,
    val isBairroError: Boolean = false,
    val isLogradouroError: Boolean = false,
    val isNumeroError: Boolean = false,
    val isComplementoError: Boolean = false,
    val isCidadeEnabled: Boolean = false,
    val isBairroEnabled: Boolean = false,
    val isLogradouroEnabled: Boolean = false,
    val isNumeroEnabled: Boolean = false,
    val isComplementoEnabled: Boolean = false,
    val onCpfChange: (String) -> Unit = {},
    val onNomeChange: (String) -> Unit = {},
    val onEmailChange: (String) -> Unit = {},
    val onCepChange: (String) -> Unit = {},
    val onCidadeChange: (String) -> Unit = {},
    val onBairroChange: (String) -> Unit = {},
    val onLogradouroChange: (String) -> Unit = {},
    val onNumeroChange: (String) -> Unit = {},
    val onComplementoChange: (String) -> Unit = {},
    val onUfChange: (String) -> Unit = {},
    val atualizarDadosCompradorResponse: Response<String>? = null,
    val obterDadosCompradorResponse: Response<obterDadosCompradorResponse>? = null,
    val obterCepCompradorResponse: Response<obterCepCompradorResponse>? = null
)
