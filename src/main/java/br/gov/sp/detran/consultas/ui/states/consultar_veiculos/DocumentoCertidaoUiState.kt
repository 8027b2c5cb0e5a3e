/*
 * Immutable screen state for a certificate document: an optional file, a loading flag and an
 * optional error, empty by default.
 */
package br.gov.sp.detran.consultas.ui.states.consultar_veiculos

import br.gov.sp.detran.consultas.ui.model.ExceptionError
import java.io.File

data class DocumentoCertidaoUiState(
    val document: File? = null,
    val isLoadingScreen: Boolean = false,
    val exceptionError: ExceptionError? = null,
)
