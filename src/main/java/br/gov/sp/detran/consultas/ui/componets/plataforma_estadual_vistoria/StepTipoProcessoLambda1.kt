/*
 * Renders the process-type selection step and turns each choice into an OnProcessSelected event on
 * the view model, passing the chosen TypeEnum and its sub value unchanged.
 */
package br.gov.sp.detran.consultas.ui.componets.plataforma_estadual_vistoria

import androidx.compose.runtime.Composable

import br.gov.sp.detran.consultas.ui.events.plataforma_estadual_vistoria.PagarVistoriaVeicularUiEvent
import br.gov.sp.detran.consultas.ui.model.plataforma_estadual_vistoria.request.TypeEnum
import br.gov.sp.detran.consultas.ui.states.plataforma_estadual_vistoria.PagarVistoriaVeicularUiState
import br.gov.sp.detran.consultas.ui.viewmodels.plataforma_estadual_vistoria.PagarVistoriaVeicularViewModel

@Composable
fun StepTipoProcessoLambda1(vm: PagarVistoriaVeicularViewModel, state:
    PagarVistoriaVeicularUiState) {
  StepTipoProcessoContent(state, {
      // The type of sub is inferred from StepTipoProcessoContent's callback signature.
      type: TypeEnum, sub, ->
    vm.onEvent(PagarVistoriaVeicularUiEvent.OnProcessSelected(type, sub))
  })
}
