/*
 * Immutable screen state carrying a document file, which defaults to null, plus loading and error
 * flags.
 */
package br.gov.sp.detran.consultas.ui.states.licenciamento

import br.gov.sp.detran.consultas.ui.model.ExceptionError

import java.io.File

data class DocumentoCRVLeUiState(
    val document: File? = null,
    val isLoadingScreen: Boolean = false,
    val exceptionError: ExceptionError? = null
)
