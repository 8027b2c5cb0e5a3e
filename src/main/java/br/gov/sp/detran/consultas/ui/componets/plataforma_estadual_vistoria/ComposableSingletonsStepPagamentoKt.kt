/*
 * Holds two shared composable lambdas for the payment step, each taking the view model and the
 * current UI state. lambda_1 draws StepPagamentoContent from the state and hands it three
 * callbacks, each built from the same view model. lambda_2 draws StepPagamentoButton and turns a
 * button press into an event on the view model.
 */
package br.gov.sp.detran.consultas.ui.componets.plataforma_estadual_vistoria

import androidx.compose.runtime.Composable

import br.gov.sp.detran.consultas.ui.events.plataforma_estadual_vistoria.PagarVistoriaVeicularUiEvent
import br.gov.sp.detran.consultas.ui.states.plataforma_estadual_vistoria.PagarVistoriaVeicularUiState
import br.gov.sp.detran.consultas.ui.viewmodels.plataforma_estadual_vistoria.PagarVistoriaVeicularViewModel

internal object ComposableSingletonsStepPagamentoKt {
  @JvmField
  val lambda_1: @Composable (PagarVistoriaVeicularViewModel, PagarVistoriaVeicularUiState) -> Unit =
      {
      viewmodel: PagarVistoriaVeicularViewModel,
      it: PagarVistoriaVeicularUiState,
      ->
    StepPagamentoContent(it,
        StepPagamentoLambda1Fetch(viewmodel),
        StepPagamentoLambda1Toast(viewmodel),
        StepPagamentoLambda1Next(viewmodel))
  }


  @JvmField
  val lambda_2: @Composable (PagarVistoriaVeicularViewModel,
      PagarVistoriaVeicularUiState, Function0<Unit>) -> Unit = {
      viewmodel: PagarVistoriaVeicularViewModel,
      it: PagarVistoriaVeicularUiState,
      _: Function0<Unit>,
      ->
    StepPagamentoButton(it) {
      // A press sends an OnShowToastClipboard event carrying it, so the copy feedback goes through
      // the view model rather than the button.
      viewmodel.onEvent(PagarVistoriaVeicularUiEvent.OnShowToastClipboard(it))
    }
  }

}
