/*
 * Holds immutable fines detail state; unlike the IPVA state, its loading flag is nullable, though
 * it defaults to false.
 */
package br.gov.sp.detran.consultas.ui.states.consultar_veiculos

import br.gov.sp.detran.consultas.ui.model.ExceptionError
import br.gov.sp.detran.consultas.ui.model.pagamentos.DebitosReponse

data class DetalhesMultasUiState(
    val debitos: DebitosReponse? = null,
    val isLoadingScreen: Boolean? = false,
    val exceptionError: ExceptionError? = null
)
