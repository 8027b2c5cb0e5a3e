/*
 * Connects the other-processes content to the view model by turning its two callbacks into events.
 * Choosing a process sends OnProcessSelected with the given type and subtype. Confirming other
 * cases sends two events in a fixed order.
 */
package br.gov.sp.detran.consultas.ui.componets.plataforma_estadual_vistoria

import androidx.compose.runtime.Composable

import br.gov.sp.detran.consultas.ui.events.plataforma_estadual_vistoria.PagarVistoriaVeicularUiEvent
import br.gov.sp.detran.consultas.ui.model.plataforma_estadual_vistoria.StepContentType
import br.gov.sp.detran.consultas.ui.states.plataforma_estadual_vistoria.PagarVistoriaVeicularUiState
import br.gov.sp.detran.consultas.ui.viewmodels.plataforma_estadual_vistoria.PagarVistoriaVeicularViewModel

@Composable
fun StepOutrosProcessosLambda1(vm: PagarVistoriaVeicularViewModel, state: PagarVistoriaVeicularUiState) {
    StepOutrosProcessosContent(
        state = state,
        onAction = { type, subType ->
            vm.onEvent(PagarVistoriaVeicularUiEvent.OnProcessSelected(type, subType))
        },
        onConfirmOtherCases = {
            vm.onEvent(PagarVistoriaVeicularUiEvent.OnFetchFindVistoria)
            vm.onEvent(PagarVistoriaVeicularUiEvent.OnNavigateStepScreen(StepContentType.CONFIRMAR_VALORES))
        }
    )
}
