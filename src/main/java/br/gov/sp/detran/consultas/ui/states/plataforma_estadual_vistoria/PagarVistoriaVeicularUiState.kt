/*
 * Holds the immutable state of a step-based screen: the current step, input Data, gathered
 * Response results, a loading flag and an optional error.
 */
package br.gov.sp.detran.consultas.ui.states.plataforma_estadual_vistoria

import br.gov.sp.detran.consultas.ui.model.ExceptionError
import br.gov.sp.detran.consultas.ui.model.plataforma_estadual_vistoria.StepContentType

data class PagarVistoriaVeicularUiState(
    val currentStep: StepContentType = StepContentType.TIPO_PROCESSO,
    val isShowToastClipBoard: Boolean = false,
    val data: Data = Data(),
    val response: Response = Response(),
    val isLoadingScreen: Boolean = false,
    val exception: ExceptionError? = null
)
