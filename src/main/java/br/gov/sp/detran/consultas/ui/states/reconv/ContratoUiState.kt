/*
 * Immutable contract screen state holding optional PDF data, its File and a cancellation flag, all
 * null by default, with loading initially true.
 */
package br.gov.sp.detran.consultas.ui.states.reconv

import br.gov.sp.detran.consultas.ui.model.ExceptionError
import br.gov.sp.detran.consultas.ui.model.reconv.response.ConsultaConsignadoPdfData
import java.io.File

data class ContratoUiState(
    val contrato: ConsultaConsignadoPdfData? = null,
    val contratoFile: File? = null,
    val isCancelado: Boolean? = null,
    val isLoadingScreen: Boolean = true,
    val exceptionError: ExceptionError? = null
)
