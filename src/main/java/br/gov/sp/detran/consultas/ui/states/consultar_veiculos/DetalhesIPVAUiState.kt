/*
 * Holds immutable IPVA detail state: debits stay null until set, next to a loading flag and an
 * optional error.
 */
package br.gov.sp.detran.consultas.ui.states.consultar_veiculos

import br.gov.sp.detran.consultas.ui.model.ExceptionError
import br.gov.sp.detran.consultas.ui.model.pagamentos.DebitosReponse

data class DetalhesIPVAUiState(
    val debitos: DebitosReponse? = null,
    val isLoadingScreen: Boolean = false,
    val exceptionError: ExceptionError? =
        null
)
