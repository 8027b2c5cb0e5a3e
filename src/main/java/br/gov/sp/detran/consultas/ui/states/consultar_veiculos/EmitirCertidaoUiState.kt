/*
 * Immutable screen state holding an optional fee item, a loading flag and an optional error; every
 * field starts null or false, so a bare constructor gives an idle screen.
 */
package br.gov.sp.detran.consultas.ui.states.consultar_veiculos

import br.gov.sp.detran.consultas.ui.model.ExceptionError
import br.gov.sp.detran.consultas.ui.model.pagamentos.ServicoIncluded

data class EmitirCertidaoUiState(
    val taxaCertidao: ServicoIncluded? = null,
    val isLoadingScreen: Boolean = false,
    val exceptionError: ExceptionError? = null,
)
