/*
 * Holds screen state with an optional document File, a loading flag and an optional error, all
 * empty by default.
 */
package br.gov.sp.detran.consultas.ui.states.baixar_crlve

import br.gov.sp.detran.consultas.ui.model.ExceptionError
import java.io.File

data class CRLVeUiState(
    val document: File? = null,
    val isLoadingScreen: Boolean = false,
    val exceptionError: ExceptionError? = null
)
