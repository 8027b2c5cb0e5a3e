/*
 * Immutable screen state for reprinting a certificate document: the document file, a loading flag
 * and any error.
 */
package br.gov.sp.detran.consultas.ui.states.consultar_veiculos

import br.gov.sp.detran.consultas.ui.model.ExceptionError
import java.io.File

data class ReimprimirCertidaoDocumentoUiState(
    val document: File? = null,
    val isLoadingScreen: Boolean = false,
    val exceptionError: ExceptionError? = null,
)
